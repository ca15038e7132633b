/*
 * Returns image bytes for a named animation file and a task's data.
 */
package com.cylaria.abroad.live.bigAnim;

public interface ImageProvider<T> {
    byte[] getImageBytes(T data, String filename);
}
