/*
 * Only HIGH here; the real enum also has LOW, MEDIUM and IMMEDIATE.
 */
package com.androidnetworking.common;

/**
 * Stand-in for Fast Android Networking's request priority.
 */
public enum Priority {
    HIGH
}
