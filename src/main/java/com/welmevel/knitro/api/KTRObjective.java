package com.welmevel.knitro.api;

/**
 * Wrapper class to create and store the KTRProblem objective properties.
 */
public final class KTRObjective {
	/**
	 * Type of objective function, stored as an integer.
	 */
	private int _type;
	/**
	 * Type of objective function, stored as an integer.
	 */
	private int _fnType;
	/**
	 * Objective goal type (minimize or maximize), stored as an integer.
	 */
	private int _goal;

	/**
	 * Constructs the objective and sets all parameters to their default values.
	 */
	public KTRObjective() {
		// A new objective is a general one of uncertain function type that is minimized, so a
		// problem only needs to call the setters for what differs from that.
		_type = KTREnums.ObjectiveType.ObjGeneral.getValue();
		_fnType = KTREnums.FunctionType.Uncertain.getValue();
		_goal = KTREnums.ObjectiveGoal.Minimize.getValue();
	}

	/**
	 * Get the objective goal type.
	 * @return Integer value of the goal type
	 * @see #setGoal(int)
	 */
	public int getGoal() {
		return _goal;
	}

	/**
	 * Set the objective goal type to minimize or maximize.
	 * @param goal Integer value of the goal type
	 * @see #getGoal()
	 */
	public void setGoal(int goal) {
		// Any int is stored as given, with no check against the ObjectiveGoal values, so the
		// caller must pass one of them.
		_goal = goal;
	}

	/**
	 * Get the objective function type.
	 * @return Integer value of the objective function type
	 * @see #setFnType(int)
	 */
	public int getFnType() {
		return _fnType;
	}

	/**
	 * Set the type of the objective function.
	 * @param fnType Integer value of the objective function type
	 * @see #getFnType()
	 */
	public void setFnType(int fnType) {
		_fnType = fnType;
	}

	/**
	 * Get the objective function type.
	 * @return Integer value of the objective function type
	 * @see #setType(int)
	 */
	public int getType() {
		return _type;
	}

	/**
	 * Set the type of the objective function.
	 * @param type Integer value of the objective function type
	 * @see #getType()
	 */
	public void setType(int type) {
		_type = type;
	}
}
