package com.welmevel.knitro.api;

import java.util.List;

/**
 * Holds the lower bounds, upper bounds and function types for the constraints.
 */
public class KTRConstraints extends KTRElements
{
    /**
     * Starts with length 0, not m. getFnTypes returns an empty list until a setter runs. The first
     * per-element set fills size() entries with Uncertain.
     */
    private KTRFunctionTypes _fnTypes = new KTRFunctionTypes(0);

    /**
     * Constructor.  Defaults: Lower bounds = -1.0e20, upper bounds = 1.0e20, function types = Uncertain
     *
     * @param m number of constraints
     */
    public KTRConstraints(int m)
    {
        super(m);
    }

    /**
     * @return Constraints types
     */
    public List<Integer> getFnTypes()
    {
        return this._fnTypes.getFnTypes();
    }

    /**
     * Sets the function type for the element indicated.
     *
     * @param id  identifies the element
     * @param val new function type for the element
     */
    public void setFnTypes(int id, int val)
    {
        // size() is used as the length only while the list is still empty.
        this._fnTypes.setFnTypes(id, val, size());
    }

    /**
     * Sets the function types for all constraints.
     *
     * @param fnTypes new  constraints types
     * @throws KTRException the length of fnTypes does not match the expected number of constraints.
     */
    public void setFnTypes(List<Integer> fnTypes) throws KTRException
    {
        // fnTypes must not be null, since the length check calls fnTypes.size().
        if (size() != fnTypes.size())
        {
            String msg = "Error setting function types. Expected length = " + size() + ", given length " + fnTypes.size();
            throw new KTRException(msg);
        }
        this._fnTypes.setFnTypes(fnTypes);
    }

    /**
     * Set the function type for each  constraints.
     *
     * @param fnTypes new function Type
     */
    public void setFnTypes(int fnTypes)
    {
        // Every entry gets the same type, and the list length becomes size().
        this._fnTypes.setFnTypes(fnTypes, size());
    }
}
