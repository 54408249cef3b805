/*
 * Keeps a stack of visited keys. push ignores a key equal to the current top, so reloading the
 * same page adds no entry, but the same key can still appear further down.
 */
package com.lorvatec.qianfan.data;

import java.util.LinkedList;

public class UrlHistory {
    private LinkedList<String> history = new LinkedList<>();

    public void push(String key) {
        if (history.isEmpty() || !history.getLast().equals(key)) {
            history.add(key);
        }
    }

    // Drops the current entry and returns the one before it, or null if none is left.
    public String pop() {
        String key = null;
        if (!history.isEmpty()) {
            int index = history.size() - 1;
            history.remove(index);
        }
        if (!history.isEmpty()) {
            key = history.getLast();
        }
        return key;
    }
}
