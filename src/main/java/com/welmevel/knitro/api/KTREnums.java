package com.welmevel.knitro.api;

/**
 * Enums used to specify objective/constraint types and variable/objective goals.
 */
public class KTREnums
{
    /**
     * The possible objective function types recognized by KNITRO.
     */
    public enum  ObjectiveType
    {
        /** indicates optimization objective function is a general nonlinear function.*/
        ObjGeneral(0),
        /** indicates optimization problem has an unconstrained or linear objective function.*/
        ObjLinear(1),
        /** indicates optimization problem has a quadratic objective including possibly a constant term.*/
        ObjQuadratic(2);

        /**
         * This number, not ordinal(), is what callers pass to the native int parameters.
         * Reordering the constants does not change it, but changing a value does.
         */
        private final int value;
        /**
         * Constructor.
         * @param v enum value
         */
        ObjectiveType(int v)
        {
          this.value = v;
        }

        /**
         * @return number value of enum
         */
        public int getValue()
        {
          return this.value;
        }
    }

    /**
     * The possible function types recognized by KNITRO.
     */
    public enum FunctionType
    {
        /** indicates that nothing is known about the objective or constraint function types.*/
        Uncertain(0),
        /** indicates that the objective or constraint function is known to be convex.*/
        Convex(1),
        /** indicates that the objective or constraint function is known to be nonconvex.*/
        Nonconvex(2);

        /**
         * Uncertain's value is what KTRFunctionTypes fills new lists with.
         */
        private final int value;
        /**
         * Constructor.
         * @param v enum value
         */
        FunctionType(int v)
        {
          this.value = v;
        }

        /**
         * @return number value of enum
         */
        public int getValue()
        {
          return this.value;
        }
    }

    /**
     * The possible types for the objective goal recognized by KNITRO.
     */
    public enum ObjectiveGoal
    {
        /** indicates the objective goal is minimization.*/
        Minimize(0),
        /** indicates the objective goal is maximization.*/
        Maximize(1);

        /**
         * Passed as the native goal argument, which is a plain int.
         */
        private final int value;
        /**
         * Constructor.
         * @param v enum value
         */
        ObjectiveGoal(int v)
        {
          this.value = v;
        }

        /**
         * @return number value of enum
         */
        public int getValue()
        {
          return this.value;
        }
    }

    /**
     * The possible types for decision variables recognized by KNITRO
     */
    public enum VariableType
    {
        /** indicates decision variables are continuous.*/
        Continuous(0),
        /** indicates decision variables are integer.*/
        Integer(1),
        /** indicates decisions variables are binary.*/
        Binary(2);

        /**
         * Inside this enum body, an expression such as Integer.MAX_VALUE resolves to the constant
         * Integer, not to java.lang.Integer. Write java.lang.Integer in full here.
         */
        private final int value;
        /**
         * Constructor.
         * @param v enum value
         */
        VariableType(int v)
        {
          this.value = v;
        }

        /**
         * @return number value of enum
         */
        public int getValue()
        {
          return this.value;
        }
    }

    /**
     * The possible types for optimization constraints recognized by KNITRO
     */
    public enum ConstraintType
    {
        /** indicates all the constraints in the optimization problem are general nonlinear constraints.*/
        ConGeneral(0),
        /** indicates all the constraints in the optimization problem are linear.*/
        ConLinear(1),
        /** indicates all the constraints in the optimization problem are quadratic.*/
        ConQuadratic(2);

        /**
         * Only the number reaches native code, so these values must stay as listed.
         */
        private final int value;
        /**
         * Constructor.
         * @param v enum value
         */
        ConstraintType(int v)
        {
          this.value = v;
        }

        /**
         * @return number value of enum
         */
        public int getValue()
        {
          return this.value;
        }
    }
}
