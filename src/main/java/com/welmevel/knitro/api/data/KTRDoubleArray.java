package com.welmevel.knitro.api.data;

import com.sun.jna.Pointer;

/**
 * Double view over native memory, with element i stored at byte offset i * 8.
 */
public class KTRDoubleArray extends KTRArray<Double> {

    /**
     * Size in byte of a double primitive. Used to compute the offset in the native array.
     */
    private static final int doubleNativeSize = 8;

    /**
     * Initialize this KTRDoubleArray with a pointer allocated by the wrapper, e.g Knitro
     *
     * This list is not read only.
     * @param doubleArray Pointer to allocated memory by Knitro
     * @param size The size of this collection.
     */
    public KTRDoubleArray(Pointer doubleArray, int size){
        // Defaults to editable.
        this(doubleArray, size, false);
    }

    /**
     * Initialize this KTRDoubleArray with a pointer allocated by the wrapper, e.g Knitro.
     *
     * @param doubleArray Pointer to allocated memory by Knitro
     * @param size The size of this collection.
     * @param readOnlyCollection If true, elements cannot be edited. Otherwise, it is possible to use the {@code set} method to edit this collection
     */
    public KTRDoubleArray(Pointer doubleArray, int size, boolean readOnlyCollection) {
        super(doubleArray, size, readOnlyCollection);
    }

    /**
     * Returns the double value at {@code index} position in the array.
     *
     * @param index The index to get a value from. The index must be non-negative and less than the size of the collection.
     * @return The value at {@code index}
     * @throws IndexOutOfBoundsException
     */
    @Override
    public Double get(int index) {
        // Range is checked before the raw read, since reading past the end of native memory fails
        // without any Java exception.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index was out of range. Must be non-negative and less than the size of the collection." + System.lineSeparator() +
                    "Trying to access element " + index + " in a collection of size " + size + ".");
        }
        // The offset is in bytes: index 3 reads from byte 24.
        return array.getDouble(index * doubleNativeSize);
    }

    /**
     * Replaces the element at the specified position in this list with the specified element.
     *
     * @param index The index of the element to replace.
     * @param element The new element associated with this index.
     * @return The element at specified {@code index} before update
     * @throws UnsupportedOperationException when this collection is read-only and someone tries to edit an element.
     * @throws IndexOutOfBoundsException when {@code index} is negative or not less than the size of the collection.
     *
     */
    @Override
    public Double set(int index, Double element) {
        // Read-only lists refuse every write, including writes through iterators and sort.
        if(this.readOnly){
            throw new UnsupportedOperationException("Trying to edit a readonly collection.");
        }
        // The previous value is read first so it can be returned as List.set requires; get checks
        // the range before anything is written.
        Double prev = get(index);
        array.setDouble(index * doubleNativeSize, element);
        return prev;
    }
}
