package com.welmevel.knitro.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds lower and upper bounds.
 */
public class KTRBounds
{
    /**
     * Bulk setters replace this list, while the per-element setter writes into it. A list already
     * returned by the getter therefore sees later single-element changes but not bulk
     * replacements.
     */
    private List<Double> _loBnds;
    private List<Double> _upBnds;

    /**
     * Constructor.  Default lower bounds = -1.0e20, upper bounds = 1.0e20
     *
     * @param n the length of the lower bounds and the length of the upper bounds to be created
     */
    public KTRBounds(int n)
    {
        // Collections.nCopies returns an immutable view, so it is copied into an ArrayList for
        // set() to work. With n = 0 both lists start empty, and the per-element setters then size
        // them lazily.
        this._loBnds = new ArrayList<>(Collections.nCopies(n, -KTRConstants.KTR_INFBOUND));
        this._upBnds = new ArrayList<>(Collections.nCopies(n, KTRConstants.KTR_INFBOUND));
    }

    /**
     * @return lower bounds
     */
    public List<Double> getLoBnds()
    {
        // Returns the live list, not a copy. Changes a caller makes to it change these bounds.
        return this._loBnds;
    }

    /**
     * Sets the lower bound for the element indicated.
     *
     * @param id  identifies the element
     * @param val new lower bound for the element
     * @param n   length of lower bounds if no lower bounds yet created
     */
    public void setLoBnds(int id, double val, int n)
    {
        // An empty list is first filled to length n with -1.0e20, so the first per-element write
        // on a zero-length instance works. A non-empty list is kept as is and n is ignored. id
        // must then lie in 0..size-1, or set() throws IndexOutOfBoundsException.
        if (this._loBnds.size() == 0)
        {
            this._loBnds = new ArrayList<>(Collections.nCopies(n, -KTRConstants.KTR_INFBOUND));
        }
        this._loBnds.set(id, val);
    }

    /**
     * Sets the lower bounds for all the instance.
     *
     * @param loBnds new lower bounds for all the instance
     */
    public void setLoBnds(List<Double> loBnds)
    {
        // null clears the bounds to an empty list instead of storing null. The getter therefore
        // never returns null, and the next per-element set refills the defaults.
        if (loBnds != null)
        {
            this._loBnds = new ArrayList<>(loBnds);
        }
        else
        {
            this._loBnds = new ArrayList<>();
        }
    }

    /**
     * Sets the lower bounds for all the instance.  All elements will have same bound.
     *
     * @param loBnds new lower bound for all the instance
     * @param n      new length of lower bounds for this instance
     */
    public void setLoBnds(double loBnds, int n)
    {
        // All n entries get the same value. n = 0 gives an empty list.
        this._loBnds = new ArrayList<>(Collections.nCopies(n, loBnds));
    }

    /**
     * @return list of upper bounds
     */
    public List<Double> getUpBnds()
    {
        return this._upBnds;
    }

    /**
     * Sets the upper bound for the element indicated.
     *
     * @param id  identifies the element
     * @param val new upper bound for the element
     * @param n   length of upper bounds if no upper bounds yet created
     */
    public void setUpBnds(int id, double val, int n)
    {
        // Same lazy sizing as the lower bounds, filled with 1.0e20.
        if (this._upBnds.size() == 0)
        {
            this._upBnds = new ArrayList<>(Collections.nCopies(n, KTRConstants.KTR_INFBOUND));
        }
        this._upBnds.set(id, val);
    }

    /**
     * Sets the upper bounds for all the instance.
     *
     * @param upBnds new upper bounds for all the instance
     */
    public void setUpBnds(List<Double> upBnds)
    {
        // null clears to an empty list, as for the lower bounds.
        if (upBnds != null)
        {
            this._upBnds = new ArrayList<>(upBnds);
        }
        else
        {
            this._upBnds = new ArrayList<>();
        }
    }

    /**
     * Sets the upper bounds for all the instance.  All elements will have same bound.
     *
     * @param upBnds new upper bound for all the instance
     * @param n      new length of upper bounds for this instance
     */
    public void setUpBnds(double upBnds, int n)
    {
        this._upBnds = new ArrayList<>(Collections.nCopies(n, upBnds));
    }
}
