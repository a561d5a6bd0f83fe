// Stand-in for Fast Android Networking's Priority (not served by any registry here): the value the app passes.
package com.androidnetworking.common;

public enum Priority {
    /**
     * The library's Priority also has LOW, HIGH and IMMEDIATE.
     */
    MEDIUM
}
