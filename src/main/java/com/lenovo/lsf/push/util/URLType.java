/*
 * Enum with two constants, ST and PT, naming a URL type.
 */
package com.lenovo.lsf.push.util;

public enum URLType {
    ST, PT
}
