package com.welmevel.knitro.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a list of function types.
 */
public final class KTRFunctionTypes
{

  /**
   * Starts at whatever length the constructor gets. Bulk setters replace the list, and the
   * per-element setter writes into it.
   */
  private List<Integer> _fnTypes;

  /**
   * Contructor.
   *
   * @param n length of function types to be created
   */
  public KTRFunctionTypes(int n)
  {
    // Filled with FunctionType.Uncertain's number. n = 0 gives an empty list.
    this._fnTypes = new ArrayList<>(Collections.nCopies(n, KTREnums.FunctionType.Uncertain.getValue()));
  }

  /**
   * @return list of function types
   */
  public List<Integer> getFnTypes()
  {
    return _fnTypes;
  }

  /**
   * Current list length. It is 0 until a setter sizes the list, so it may differ from the owner's
   * element count.
   */
  public int size()
  {
    return _fnTypes.size();
  }

  /**
   * Sets the function type for the element indicated.
   *
   * @param id  identifies the element
   * @param val new function type for the element
   * @param n   length of function Types if no Function Types yet created
   */
  public void setFnTypes(int id, int val, int n)
  {
    // An empty list is first filled to length n with Uncertain. A non-empty list ignores n, and id
    // out of range throws IndexOutOfBoundsException.
    if (this._fnTypes.size() == 0)
    {
      this._fnTypes = new ArrayList<>(Collections.nCopies(n, KTREnums.FunctionType.Uncertain.getValue()));
    }
    this._fnTypes.set(id, val);
  }

  /**
   * Sets the function types for all the elements.
   *
   * @param fnTypes new  function types
   */
  public void setFnTypes(List<Integer> fnTypes)
  {
    // No null or length check here; KTRConstraints checks the length first. The copy keeps later
    // edits to the caller's list out of this instance.
    this._fnTypes = new ArrayList<>(fnTypes);
  }

  /**
   * Sets the function type for all the elements.  All elements will have same function type.
   *
   * @param fnTypes new function Type
   * @param n       new length of function types for this instance
   */
  public void setFnTypes(int fnTypes, int n)
  {
    // All n entries get the same type value.
    this._fnTypes = new ArrayList<>(Collections.nCopies(n, fnTypes));
  }
}
