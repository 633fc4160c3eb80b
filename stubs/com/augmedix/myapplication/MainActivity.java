// Stand-in for another maker's library whose value is hidden from a reader: it invents none.
package com.augmedix.myapplication;

public class MainActivity {
    public static String testString() {
        return "";
    }
}
