package com.welmevel.knitro.api;

import com.welmevel.knitro.api.data.KTRDoubleArray;
import com.sun.jna.Pointer;

import java.util.List;

/**
 * Solver for least squares problems: residuals and Jacobian are supplied through two native
 * callbacks instead of the objective and constraint callbacks used elsewhere.
 */
public final class KTRSolverLSQ extends KTRISolver {
    /**
     * Callbacks dedicated to least squares problems
     */
    private CallbackEvalR _evalRCallback;
    /**
     * Both callbacks are held in fields so the Java objects stay reachable while native code keeps
     * pointers to them; a collected callback would be invoked after its memory is gone.
     */
    private CallbackEvalJ _evalJCallback;

    /**
     * Initialize a least squares solver for the given Knitro instance and problem
     *
     * @param problem The least squares problem given as input to Knitro
     * @param gradopt The user option defining how the gradient is computed
     * @param hessopt The user option defining how the hessian is computed
     * @throws KTRException
     */
    public KTRSolverLSQ(KTRIProblem problem, int gradopt, int hessopt) throws KTRException {
        super(problem, gradopt, hessopt);
        // Runs after the base constructor, so the options are set on the context created there,
        // before the problem is pushed.
        this.construct(gradopt, hessopt);
    }

    public KTRSolverLSQ(ZLM zlm, KTRIProblem problem, int gradopt, int hessopt) throws KTRException {
        super(zlm, problem, gradopt, hessopt);
        this.construct(gradopt, hessopt);

    }

    /**
     * Initialize a least squares solver for the given Knitro instance and problem
     *
     * @param problem The least squares problem given as input to Knitro
     * @throws KTRException
     */
    public KTRSolverLSQ(KTRIProblem problem) throws KTRException {
        super(problem);
        this.construct();
    }

    public KTRSolverLSQ(ZLM zlm, KTRIProblem problem) throws KTRException {
        super(zlm, problem);
        this.construct();
    }
    /* ***************************************************************************************************
    /************************************************** PUBLIC  ****************************************/

    /**
     * Extract the Jacobian of the least squares problem expressed in it list of non-zero values
     *
     * @return A list of Jacobian values
     * @throws KTRException
     */
    @Override
    public List<Double> getJacobianValues() throws KTRException {
        double[] jac = new double[this.getProblem().getNNZJ()];
        int returnCode = nativeMethods.KTR_lsq_get_jacobian_values(_kc, jac);
        if (returnCode != 0) {
            throw new KTRException(this.createErrorMessage(returnCode));
        }
        return doubleArrayToList(jac);
    }

    /* ****************************************************************************************************
     /************************************************** PRIVATE  *************************************/

    private void construct() throws KTRException {
        // Defaults to 1 for both the gradient and the hessian option when none is given.
        this.construct(KTRConstants.KTR_GRADOPT_EXACT, KTRConstants.KTR_HESSOPT_EXACT);
    }

    private void construct(int gradopt, int hessopt) throws KTRException {
        // The license is checked before any option or problem data is sent.
        checkValidKnitroLicense();
        setParam(KTRConstants.KTR_PARAM_GRADOPT, gradopt);
        setParam(KTRConstants.KTR_PARAM_HESSOPT, hessopt);
        // Both buffers are sized by the number of variables; they receive the solution and
        // multipliers written by the solve call.
        _xValues = new double[_problem.getNumVars()];
        _lambdaValues = new double[_problem.getNumVars()];
        // Must come after the options are set, since the problem is pushed here and the options
        // apply to it.
        this.initProblem();
    }

    /**
     * Execute a resolution with Knitro. The resolution can be done reinitializing or not the bounds of the problem.
     *
     * @param resetVariableBounds Whether the lower/upper bounds of the problem must be reset before the resolution
     *                            process
     * @return The returnCode of KTR_solve
     * @throws KTRException
     */
    @Override
    protected int resolve(boolean resetVariableBounds) throws KTRException {
        int evalStatus = 0;

        if (resetVariableBounds) {
            // Pushes the bounds currently held by the problem, so edits made to them since the
            // last solve take effect.
            chgVarBnds(_problem.getVarLoBnds(), _problem.getVarUpBnds());
        }

        // The constraint, gradient and hessian buffers are null because least squares data reaches
        // the solver through the residual and Jacobian callbacks.
        int returnCode = nativeMethods.KTR_solve(_kc, _xValues, _lambdaValues, evalStatus,
                _obj, null, null,
                null, null,
                null, null);
        return returnCode;
    }


    /* ********************************************************************************************************************
    /***********************************************   CallBacks defined here  ***********************************************/

    /**
     * Callbacks to evaluate the Residuals
     */
    private class CallbackEvalR implements KTRLibrary.KTR_lsq_callback {

        private KTRSolverLSQ _solver;

        CallbackEvalR(KTRSolverLSQ solver) {
            _solver = solver;
        }

        @Override
        public int apply(int n, int m, int nnzJ, Pointer xp, Pointer resp, Pointer jacp, Pointer userParams) throws KTRException {
            // x is wrapped read-only over native memory, so the problem cannot change the point
            // being evaluated; r is writable and the problem fills the m residuals in place.
            List<Double> x = new KTRDoubleArray(xp, n, true);
            List<Double> r = new KTRDoubleArray(resp, m, false);
            _solver.getProblem().evaluateResidual(x, r);
            // Always reports success; any failure in evaluation reaches the caller only as a
            // thrown exception.
            return 0;
        }
    }

    /**
     * Callback to evaluate the Jacobian
     */
    private class CallbackEvalJ implements KTRLibrary.KTR_lsq_callback {

        private KTRSolverLSQ _solver;

        CallbackEvalJ(KTRSolverLSQ solver) {
            _solver = solver;
        }

        @Override
        public int apply(int n, int m, int nnzJ, Pointer xp, Pointer resp, Pointer jacp, Pointer userParams) throws KTRException {
            List<Double> x = new KTRDoubleArray(xp, n, true);
            // Jacobian values are written in place into the nnzJ native slots, in the order set by
            // the sparsity indices given at init.
            List<Double> jac = new KTRDoubleArray(jacp, nnzJ, false);
            _solver.getProblem().evaluateJacobian(x, jac);
            return 0;
        }
    }

    /* *********************************************************************************************************
     /******************************************** Init and setup Knitro ******************************************/

    @Override
    protected void initCallbacks() throws KTRException {
        // Optional callbacks are registered only when enabled; the residual and Jacobian callbacks
        // below are always registered.
        if (_useMsInitptCallback) {
            setMsInitptCallback();
        }

        if (_useMsProcessCallback) {
            setMsProcessCallback();
        }

        if (_useNewptCallback) {
            setNewptCallback();
        }

        // Set the callback to evaluate the residuals
        this._evalRCallback = new CallbackEvalR(this);
        int returnCode = nativeMethods.KTR_lsq_set_res_callback(_kc, _evalRCallback);
        if (returnCode != 0) {
            throw new KTRException(this.createErrorMessage(returnCode));
        }

        // Set the callback to evaluate the Jacobian

        this._evalJCallback = new CallbackEvalJ(this);
        returnCode = nativeMethods.KTR_lsq_set_jac_callback(_kc, _evalJCallback);
        if (returnCode != 0) {
            throw new KTRException(this.createErrorMessage(returnCode));
        }
    }

    /**
     * Push the current residual problem to Knitro. Must be called before any KTR_solve tasks.
     *
     * @throws KTRException
     */
    @Override
    void initProblem() throws KTRException {
        double[] xInitArr = listToDoubleArray(getProblem().getXInitial());
        // An empty initial point is passed as null, letting the solver pick its own start.
        if (xInitArr.length == 0) {
            xInitArr = null;
        }
        double[] lmbInitArr = listToDoubleArray(getProblem().getLambdaInitial());
        if (lmbInitArr.length == 0) {
            lmbInitArr = null;
        }
        // Array lengths must agree with the counts passed alongside: bounds with the number of
        // variables, types with the number of residuals, and both index arrays with nnzJ.
        int returnCode = nativeMethods.KTR_lsq_init_problem(_kc, getProblem().getNumVars(),
                listToDoubleArray(getProblem().getVarLoBnds()),
                listToDoubleArray(getProblem().getVarUpBnds()),
                getProblem().getNumRes(),
                listToIntArray(getProblem().getResTypes()), getProblem().getNNZJ(),
                listToIntArray(getProblem().getJacIndexVars()),
                listToIntArray(getProblem().getJacIndexRes()),
                xInitArr,
                lmbInitArr
        );

        if (returnCode != 0) {
            throw new KTRException(this.createErrorMessage(returnCode));
        }
    }


    @Override
    public void restart(List<Double> xInitial, List<Double> lambdaInitial) throws KTRException {
        // A null list is accepted and means no value is supplied; any non-null list must have
        // exactly one entry per variable.
        if (xInitial != null && (xInitial.size() != getProblem().getNumVars())) {
            String message = String.format("%1$s has length %2$s. Expected length %3$s",
                    "xInitial", xInitial.size(), getProblem().getNumVars());
            throw new KTRException(message);
        }
        // Multipliers are checked against the number of variables as well.
        if (lambdaInitial != null && (lambdaInitial.size() != getProblem().getNumVars())) {
            String message = String.format("%1$s has length %2$s. Expected length %3$s",
                    "lambdaInitial", lambdaInitial.size(), getProblem().getNumVars());
            throw new KTRException(message);
        }

        // Both null and empty lists reach the native call as null.
        double[] xInitialArr = null, lambdaInitialArr = null;
        if (xInitial != null && xInitial.size() != 0) {
            xInitialArr = listToDoubleArray(xInitial);
        }
        if (lambdaInitial != null && lambdaInitial.size() != 0) {
            lambdaInitialArr = listToDoubleArray(lambdaInitial);

        }
        int returnCode = nativeMethods.KTR_restart(_kc, xInitialArr, lambdaInitialArr);
        if (returnCode != 0) {
            throw new KTRException(this.createErrorMessage(returnCode));
        }
    }
}
