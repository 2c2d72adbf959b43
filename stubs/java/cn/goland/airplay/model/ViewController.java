/*
 * Stand-in for the AirPlay receiver's controller model of the native AirPlay library (not served
 * by any registry). It is only passed as a Serializable intent extra, so it needs no members.
 */
package cn.goland.airplay.model;

import java.io.Serializable;

public class ViewController implements Serializable {
    private static final long serialVersionUID = 1L;
}
