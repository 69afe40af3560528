package com.a.a.i.a;

/**
 * The release flag of a pooled object: the pools of {@link a} set it to false when the object is
 * taken and to true when it is released.
 */
public class c {
    /**
     * Volatile, so a release written on one thread is seen on another.
     */
    private volatile boolean released;

    public void a(boolean released) {
        this.released = released;
    }
}
