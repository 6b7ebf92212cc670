package com.welmevel.knitro.api.data;

import com.sun.jna.Pointer;

import java.util.AbstractList;

/**
 *
 * Implements collection schemes that match Knitro internal arrays.
 * By default, a KTRArray is editable, which means elements can be edited but no new element can be inserted in the
 * collection.
 * This implementation is designed to support primitive types only and to be used with JNA and Knitro interface.
 *
 * Another KTRArray-like abstract class inheriting should have a class field representing the size of primitive type,
 * e.g. a double array adds a {@code private static final int doubleNativeSize = 8;}
 *
 * @param <E>
 */
public abstract class KTRArray<E> extends AbstractList<E> {
    /**
     * Cache the array size.
     */
    protected int size;
    /**
     * Contains the pointer to Knitro internal array.
     */
    protected Pointer array;
    /**
     * If true, editing elements is forbidden.
     */
    protected boolean readOnly;

    /**
     * Initialize an editable KTRArray. Elements can be edited but no new element can be added in the collection.
     * @param array Pointer to the Knitro array
     * @param size Cached array size, please make sure the pointer is big enough.
     */
    public KTRArray(Pointer array, int size){
        // Defaults to editable.
        this(array, size, false);
    }

    /**
     * Initialize a KTRArray. No new element can be added in the collection.
     * @param array Pointer to the Knitro array
     * @param size Cached array size, please make sure the pointer is big enough.
     * @param readOnlyCollection If true, elements cannot be edited. The list will be read only.
     */
    public KTRArray(Pointer array, int size, boolean readOnlyCollection){
        this.array = array;
        this.size = size;
        // The pointer is stored without copying; size is trusted and never checked against the
        // real allocation.
        this.readOnly = readOnlyCollection;
    }


    /**
     * Checks if the current collection is read-only
     * @return
     */
    public boolean isReadOnlyCollection() {
        return  readOnly;
    }

    /**
     *
     * @return The size of this collection
     */
    @Override
    public int size() {
        // Returns the size given at construction, never the size of the native allocation.
        return size;
    }


    /**
     * Inserting an element {@code element} at {@code index} position is forbidden by this scheme.
     * @param index The position in the list
     * @param element The element to be added at this position
     * @throws UnsupportedOperationException
     */
    @Override
    public void add(int index, E element) {
        // Both insert and removal throw, so the size cannot change; AbstractList routes
        // add(element) and clear through these methods, so they are refused too.
        throw new UnsupportedOperationException("Trying to alter a fixed size collection. " +
                "Adding an element to this collection is forbidden. Please use get and set only.");
    }

    /**
     * Removing an element is forbidden with this scheme.
     * @param index The position in the list
     * @return Never returns.
     * @throws UnsupportedOperationException
     */
    @Override
    public E remove(int index) {
        throw new UnsupportedOperationException("Trying to alter a fixed size collection. " +
                "Elements cannot be removed. Please use get and set only.");
    }
}
