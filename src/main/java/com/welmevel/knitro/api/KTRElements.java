package com.welmevel.knitro.api;

import java.util.List;

/**
 * Holds the lower and upper bounds for a set of elements, as well as the function types.
 */
public class KTRElements
{
    /**
     * The bounds start with numElements default entries. The types start with length 0, and their
     * getter returns an empty list until a setter sizes or replaces it.
     */
    private KTRBounds _bounds;
    private KTRTypes _type = new KTRTypes(0);

    /** The number of elements.*/
    private int _size;

    /**
     * Constructor.  Defaults: Lower bounds = -1.0e20, upper bounds = 1.0e20, function types = Uncertain
     *
     * @param numElements number of elements
     */
    public KTRElements(int numElements)
    {
       // Fixed at construction. Every setter checks against, or fills to, this count.
       this._size = numElements;
       this._bounds = new KTRBounds(numElements);
    }

    /**
     * @return the number of elements
     */
    public int size()
    {
       return this._size;
    }

    /**
     * @return list of lower bounds
     */
    public List<Double> getLoBnds()
    {
        return this._bounds.getLoBnds();
    }

    /**
     * Sets the lower bound for the element indicated.
     * @param id identifies the element
     * @param val new lower bound for the element
     */
    public void setLoBnds(int id, double val)
    {
        // id must lie in 0..size()-1 once the list is non-empty.
        this._bounds.setLoBnds(id, val, size());
    }

    /**
     * Sets the lower bounds for all the elements.
     * @param loBnds new lower bounds for all the elements
     * @throws KTRException the length of loBnds does not match the expected size.
     */
    public void setLoBnds(List<Double> loBnds) throws KTRException
    {
        // A null list skips the length check and clears the lower bounds to an empty list.
        if ((loBnds != null) && (size() != loBnds.size()))
        {
            String msg =
                "error setting lower bounds. Expected length = " + size() + ", given length " + loBnds.size();
            throw new KTRException(msg);
        }
        this._bounds.setLoBnds(loBnds);
    }

    /**
     * Sets the lower bounds for all the elements to one bound.
     * @param loBnds new lower bound for all the instance
     */
    public void setLoBnds(double loBnds)
    {
      // Fills size() copies. For example, size 3 and -5.0 give [-5.0, -5.0, -5.0].
      this._bounds.setLoBnds(loBnds, size());
    }

    /**
     * @return list of upper bounds
     */
    public List<Double> getUpBnds()
    {
        return _bounds.getUpBnds();
    }

    /**
     * Sets the upper bound for the element indicated.
     * @param id identifies the element
     * @param val new upper bound for the element
     */
    public void setUpBnds(int id, double val)
    {
        this._bounds.setUpBnds(id, val, size());
    }

    /**
     * Sets the upper bounds for all the elements.
     * @param upBnds new upper bounds for all the elements
     * @throws KTRException the length of upBnds does not match the expected size.
     */
    public void setUpBnds(List<Double> upBnds) throws KTRException
    {
        // A null list skips the length check and clears the upper bounds to an empty list.
        if ((upBnds != null) && (size() != upBnds.size()))
        {
            String msg = "error setting upper bounds. Expected length = " + size() + ", given length " + upBnds.size();
            throw new KTRException(msg);
        }
        this._bounds.setUpBnds(upBnds);
    }

    /**
     * Sets the upper bounds for all the elements.  All elements will have same bound.
     * @param upBnds new upper bound for all the elements
     */
    public void setUpBnds(double upBnds)
    {
        this._bounds.setUpBnds(upBnds, size());
    }

    /**
     * @return list of types for each element
     */
    public List<Integer> getTypes()
    {
        return _type.getTypes();
    }

    /**
     * Sets the types for all the elements.
     * @param types the types input
     * @throws KTRException the length of types does not match the expected size.
     */
    public void setTypes(List<Integer> types) throws KTRException
    {
        // types must not be null here, unlike in the bound setters.
        if (size() != types.size())
        {
            String msg = "Error setting function types. Expected length = " + size() + ", given length " + types.size();
            throw new KTRException(msg);
        }
        this._type.setTypes(types);
    }

    /**
     * Sets the bound type of the specific element.
     * @param id the id of the element whose type will be set
     * @param val the type of the specific element to be set
     */
    public void setTypes(int id, int val)
    {
        // id must lie in 0..size()-1 once the list is non-empty.
        this._type.setTypes(id, val, size());
    }

    /**
     * Sets the bound type for all the elements.
     * @param types new bound type
     */
    public void setTypes(int types)
    {
        this._type.setTypes(types, size());
    }
}
