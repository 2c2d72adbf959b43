/*
 * Takes a GetChapter message and returns a GetChapter message for later handling.
 */
package org.selvevel.lib.rpc;

public interface ChapterFilter {
  
    GetChapter filter(GetChapter message);
}
