/*
 * Contract for ScanFilePath records, using only the generic create, read, update and delete
 * operations.
 */
package renterix.me.cache.dao;

import renterix.me.model.ScanFilePath;

public abstract interface ScanFilePathDao extends GenericDao<ScanFilePath, Integer> {

}
