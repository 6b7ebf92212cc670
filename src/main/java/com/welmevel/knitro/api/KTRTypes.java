package com.welmevel.knitro.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one integer type per element, with 0 as the default.
 */
public final class KTRTypes {
    private List<Integer> _types;


    public KTRTypes(int n) {
        _types = new ArrayList<>(Collections.nCopies(n, 0));
    }

    public List<Integer> getTypes() {
        return _types;
    }


    public void setTypes(int id, int val, int n) {
        // Rebuilds a zero-filled list of size n only when the list is empty; otherwise id must be
        // below the current size or set throws.
        if (_types.size() == 0) {
            _types = new ArrayList<>(Collections.nCopies(n, 0));
        }
        _types.set(id, val);
    }

    public void setTypes(List<Integer> types) {
        // Copies the list, so later changes to the caller's list do not reach it.
        _types = new ArrayList<>(types);
    }

    /**
     * Updates the entire collection of types with a uniform vector filled with this type.
     *
     * @param types The type to be applied to all the elements of a collection
     * @param n     The size of the collection
     */
    public void setTypes(int types, int n) {
        _types = new ArrayList<>(Collections.nCopies(n, types));
    }
}
