package com.welmevel.knitro.api;

import com.sun.jna.Callback;
import com.sun.jna.IntegerType;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.PointerType;
import com.sun.jna.ptr.PointerByReference;

/**
 * Interface with the C library
 */
public interface KTRLibrary extends Library
{
    /**
     * It returns a pointer structure holding the configuration of the Knitro solver.
     */
    KTR_context_ptr KTR_new();

    /**
     * It returns a pointer structure holding the configuration of the Knitro solver.
     * @param call_back callback KTR_puts
     */
    KTR_context_ptr KTR_new_puts(KTR_puts call_back,Pointer obj);

    /**
     * Frees the memory allocated for a KTR_context_ptr object.
     * @param k_context reference identifying KTR_context_ptr
     * @return 1 when objet released
     */
    int KTR_free(PointerByReference k_context);

    /**
     * Check out a floating license. If the call is successful, the license is reserved until ZLM_release_license is called.
     * @return license
     */
    ZLM_context_ptr ZLM_checkout_license();

    /**
     * Creates and returns a pointer structure holding the configuration of the Knitro solver. Like KTR_new_puts(K_callback),
     * KTR_new_zlm also allows specifying a function to capture Knitro output. Additionally, it takes a zlm_context pointer
     * obtained from ZLM_checkout_license. If it is set to null, KTR_new_zlm checks out a license and fails if it cannot.
     * @param call_back  callback KTR_puts
     * @param licence
     */
    KTR_context_ptr KTR_new_zlm(KTR_puts call_back, Pointer obj, ZLM_context_ptr licence);

    /**
     * Release a license. Note: if the license pointer was passed to KTR_new_zlm then ZLM_release_license must be called
     * before any calls to KTR_free.
     * @param licence reference to the license
     * @return status code
     */
    int ZLM_release_license(PointerByReference licence);

    /**
     * Resets all of the Knitro options to their default settings.
     * @param k_context reference identifying KTR_context_ptr
     * @return 0 when parameters have been set to defaults, – 1100 Invalid input
     */
    int KTR_reset_params_to_defaults(KTR_context_ptr k_context);

    /**
     * Loads a list of user-defined parameter settings from a file.
     * @param k_context reference identifying KTR_context_ptr
     * @param fileName The name of the file from which to load the parameter list.
     * @return 0 when parameters have been set from file, – 1100 Invalid input
     */
    int KTR_load_param_file(KTR_context_ptr k_context,String fileName);

    /**
     * Saves the current list of user-defined options to a file.
     * @param k_context reference identifying KTR_context_ptr
     * @param fileName The name of the file in which to save the parameter list.
     * @return 0 when parameters have been save to file, – 1100 Invalid input
     */
    int KTR_save_param_file(KTR_context_ptr k_context,String fileName);

    /**
     * Sets Integer parameter to corresponding value.
     * @param k_context reference identifying KTR_context_ptr
     * @param name name of the parameter
     * @param value value to set
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID,
     * – 1403 Invalid option value
     */
    int KTR_set_int_param_by_name(KTR_context_ptr k_context,String name,int value);

    /**
     * Sets String parameter to corresponding value.
     * @param k_context reference identifying KTR_context_ptr
     * @param name name of the parameter
     * @param value value to set
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID,
     *  – 1403 Invalid option value
     */
    int KTR_set_char_param_by_name(KTR_context_ptr k_context, String name, String value);

    /**
     * Sets Double parameter to corresponding value.
     * @param k_context reference identifying KTR_context_ptr
     * @param name name of the parameter
     * @param value value to set
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID,
     *  – 1403 Invalid option value
     */
    int KTR_set_double_param_by_name(KTR_context_ptr k_context,String name,double value);

    /**
     * Sets Integer parameter to corresponding value.
     * @param k_context reference identifying KTR_context_ptr
     * @param id Id of the parameter
     * @param value value to set
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID,
     * – 1403 Invalid option value
     */
    int KTR_set_int_param(KTR_context_ptr k_context,int id,int value);

    /**
     * Sets String parameter to corresponding value.
     * @param k_context reference identifying KTR_context_ptr
     * @param id Id of the parameter
     * @param value value to set
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID,
     * – 1403 Invalid option value
     */
    int KTR_set_char_param(KTR_context_ptr k_context,int id,String value);

    /**
     * Sets Double parameter to corresponding value.
     * @param k_context reference identifying KTR_context_ptr
     * @param id Id of the parameter
     * @param value value to set
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID,
     * – 1403 Invalid option value
     */
    int KTR_set_double_param(KTR_context_ptr k_context,int id,double value);

    /**
     * Returns currently set value of specified parameter.
     * @param k_context reference identifying KTR_context_ptr
     * @param name name of the parameter to query
     * @param pvalue parameter value
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID
     */
    int KTR_get_int_param_by_name(KTR_context_ptr k_context,String name,int[] pvalue);

    /**
     * Returns currently set value of specified parameter.
     * @param k_context reference identifying KTR_context_ptr
     * @param name name of the parameter to query
     * @param pvalue parameter value
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID
     */
    int KTR_get_double_param_by_name(KTR_context_ptr k_context,String name,double[] pvalue);

    /**
     * Returns currently set value of specified parameter.
     * @param k_context reference identifying KTR_context_ptr
     * @param id ID of the parameter to query
     * @param pvalue parameter value
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID
     */
    int KTR_get_int_param(KTR_context_ptr k_context,int id,int[] pvalue);

    /**
     * Returns currently set value of specified parameter.
     * @param k_context reference identifying KTR_context_ptr
     * @param id ID of the parameter to query
     * @param pvalue parameter value
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID
     */ 
    int KTR_get_double_param(KTR_context_ptr k_context,int id,double[] pvalue);

    /**
     * Return the public name of specified parameter.
     * @param k_context reference identifying KTR_context_ptr
     * @param id ID of the parameter to query
     * @param name Public name of parameter.
     * @param namelen length of the string that the name parameter points to.
     * @return  0 if the matching parameter has been found, >0 actual length of parameter, – 1102 Invalid option ID
     */
    int KTR_get_param_name(KTR_context_ptr k_context,int id,byte[] name,size_t namelen);

    /**
     * Provides the documentation string for the specified parameter.
     * @param k_context reference identifying KTR_context_ptr
     * @param id ID of the parameter to query
     * @param docs documentation string describing this parameter.
     * @param docslen  length of the string the docs parameter points to.
     * @return  0 if the matching parameter has been found so that docs contains the documentation string, > 0
     * actual length of documentation, – 1102 Invalid option ID, – 1406 Out of memory (e.g., could not allocate working storage)
     */
    int KTR_get_param_doc(KTR_context_ptr k_context,int id,byte[] docs,size_t docslen);

    /**
     * Returns the type of the specified parameter.
     * @param k_context reference identifying KTR_context_ptr
     * @param id ID of the parameter to query
     * @param type Type of parameter. 1 string, 2 int, 3 piecewise int-strint, 4 interval int, 5 double, 6 piecewise double-strdbl,
     * 7 interval double
     * @return  0 if the matching parameter has been found, – 1102 Invalid option ID
     */
    int KTR_get_param_type(KTR_context_ptr k_context,int id, int[] type);

    /**
     * Returns the number of values for the specified enumerated parameter.
     * @param k_context reference identifying KTR_context_ptr
     * @param id ID of the parameter to query
     * @param nvals Number of values for an enumerated parameter (1 for non-enumerated parameters).
     * @return  0 if the matching parameter has been found, – 1102 Invalid option ID
     */
    int KTR_get_num_param_values(KTR_context_ptr k_context,int id,int[] nvals);

    /**
     * Returns the documentation string for the specified option value.
     * @param k_context reference identifying KTR_context_ptr
     * @param id ID of the parameter to query
     * @param valueIndex Index of the enumerated parameter’s value to query,
     * 1<=valueIndex<=nvals
     * @param valuedocs documentation string describing this parameter.
     * @param valuedocslen length of the string the docs parameter points to.
     * @return  0 if the matching parameter has been found so that docs contains the documentation string, > 0
     * actual length of documentation, – 1101 Null reference, – 1102 Invalid option ID,
     * – 1406 Out of memory (e.g., could not allocate working storage)
     */
    int KTR_get_param_value_doc(KTR_context_ptr k_context,int id, int valueIndex,byte[] valuedocs,size_t valuedocslen);

    /**
     * Returns the ID of the option (parameter) with matching name.
     * @param k_context reference identifying KTR_context_ptr
     * @param name name of the parameter to query
     * @param id ID of the parameter to query
     * @return  0 when matching parameter has been found, – 1102 Invalid option ID
     */
    int KTR_get_param_id(KTR_context_ptr k_context,String name,int[] id);

    /**
     * Load a set of configuration options from a file called “tuner.opt” (or a different file
     * name specified in the Knitro options file).
     * @param k_context reference identifying KTR_context_ptr
     * @param fileName File name (optional)
     * @return  0 when parameters have been set from file, – 1100 Invalid input
     */
    int KTR_load_tuner_file(KTR_context_ptr k_context,String fileName);

    /**
     * Returns the current Knitro release number.
     *
     * @param size
     *            maximum length of array
     * @param release
     *            release number of Knitro
     */
    void KTR_get_release(int size, byte[] release);

    /**
     * Sets feasibility tolerances for the termination test.
     * @param k_context reference identifying KTR_context_ptr
     * @param cfeastols feasibility tolerance for each constraint
     * @param xfeastols feasibility tolerance for each variable bound
     * @param ccfeastols feasibility tolerance for each complementarity constraint
     * @return  0 on success, – 1101 Null reference
     */
    int KTR_set_feastols(KTR_context_ptr k_context,double[] cfeastols,double[] xfeastols,double[] ccfeastols);

    /**
     * Provide scaling factors for the the problem variables.
     * @param k_context reference identifying KTR_context_ptr
     * @param vscales scaling factor to convert each variable to order 1
     * @param voffsets offset used for the affine transformation of each variable
     * @return  0 if scaling has been applied to problem, – 1101 Null reference, – 1106 Value to set is out of range
     */
    int KTR_set_var_scalings(KTR_context_ptr k_context,double[] vscales,double[] voffsets);

    /**
     * Provide scaling factors for the the problem constraints.
     * @param k_context reference identifying KTR_context_ptr
     * @param cscales scaling factors for constraints
     * @param ccscales scaling factors for complementarity constraints
     * @return  0 if scaling has been applied to problem, – 1101 Null reference, – 1106 Value to set is out of range
     */
    int KTR_set_con_scalings(KTR_context_ptr k_context,double[] cscales,double[] ccscales);

    /**
     * Provide scaling factors for the the objective of the problem.
     * @param k_context reference identifying KTR_context_ptr
     * @param oscale objective scaling factor
     * @return  0 if scaling has been applied to problem, – 1101 Null reference, – 1106 Value to set is out of range
     */
    int KTR_set_obj_scaling(KTR_context_ptr k_context,double oscale);

    /**
     * Explicitly sets branching priorities and orderings for integer variables.
     * @param k_context reference identifying KTR_context_ptr
     * @param intvaridx index of integer variable to be branched on
     * @param strategy  branching strategy to be adopted.
     *     KTR_MIP_STRATEGY_IMPLICIT (Implicit branching on this variable),
     *     KTR_MIP_STRATEGY_NONE,
     *     KTR_MIP_STRATEGY_UP (Branch up),
     *     KTR_MIP_STRATEGY_DOWN (Branch down),
     *     KTR_MIP_STRATEGY_NODE_UP (Branch up at next node)
     *     KTR_MIP_STRATEGY_NODE_DOWN (Branch down at next node),
     *     KTR_MIP_STRATEGY_CYCLE (Cycle through rest of sequence)
     * @return  0 on success, – 1101 Null reference, – 1102 Invalid option ID, – 1105 Invalid problem type (should be MIP),
     * – 1403 Invalid option value
     */
    int KTR_mip_set_intvar_strategy(KTR_context_ptr k_context,int intvaridx,int strategy);

    /**
     * Assigns names used when printing messages or writing the solution to file.
     * @param k_context reference identifying KTR_context_ptr
     * @param objname a name for the objective function
     * @param xnames names of the variables.
     * @param cnames names of the constraints.
     * @return  0 on success, – 1101 Null reference, – 1105 Invalid problem type (should be MIP)
     */
    int KTR_set_names(KTR_context_ptr k_context,String objname, String[] xnames, String[] cnames);

    /**
     * Indicates whether some of the variables appear in the constraints only linearly.
     * @param k_context reference identifying KTR_context_ptr
     * @param linearvars for each variable, whether it appears only linearly
     * @return  0 on success, – 1101 Null reference, – 1102 Invalid option ID, – 1103 Invalid index type in API call,
     * – 1106 Value to set is out of range, – 1409 Linear structure information was previously set.
     */
    int KTR_set_linearvars(KTR_context_ptr k_context,int[] linearvars);

    /**
     * Specifies indices of variables whose bounds must be strictly observed exactly
     * to a value in the range indicated by ranges.
     * @param k_context reference identifying KTR_context_ptr
     * @param cons indices of the variables
     * @return  0 on success, – 1101 Null reference, – 1403 Invalid option value
     */
    int KTR_set_honorbnds(KTR_context_ptr k_context,int[] cons);

    /**
     * Define the complementarity constraints.
     * @param k_context reference identifying KTR_context_ptr
     * @param ncc number of complementarity constraints
     * @param firstvars indices of the first variables in each complementarity set
     * @param secondvars indices of the second variables in each complementarity set
     * @return  0 on success, – 1101 Null reference, – 1102 Invalid option ID, – 1106 Value to set is out of range
     */
    int KTR_set_compcons(KTR_context_ptr k_context,int ncc,int[] firstvars,int[] secondvars);

    /**
     * Sets or changes bounds on the variables.
     * @param k_context reference identifying KTR_context_ptr
     * @param vlobnds lower bounds on the variables
     * @param vupbnds upper bounds on the variables
     * @return  0 on success, – 1100 Invalid input (e.g., vlobnds greater than vupbnds),
     *  – 1101 Null reference, – 1106 Value to set is out of range, – 1301 Function called out of sequence
     */
    int KTR_chgvarbnds(KTR_context_ptr k_context,double[] vlobnds,double[] vupbnds);

    /**
     * Initialize the structures required for optimizing the problem.
     * @param kc KTR context
     * @param n number of problem variables (size of x)
     * @param goal goal of the objective function
     * @param objtype indicates the type of the objective function
     * @param vlobnds lower bounds for the problem variables
     * @param vupbnds upper bounds for the problem variables
     * @param m number of general constraints (Jacobian width)
     * @param cptypes indicates the type of each nonlinear constraint
     * @param clobnds lower bounds for the constraints
     * @param cupbnds upper bounds for the constraints
     * @param nnzj the number of nonzero entries of the first derivatives of the constraints
     * @param jacvars variable indices of the constraints Jacobian elements (values in range 0 to n-1)
     * @param jaccons constraint indices of the constraints Jacobian entries (values in range 0 to m-1)
     * @param nnzh Number of non-zeros in the Hessian / second derivatives components
     * @param hessrows rows of the Hessian components ()
     * @param hesscols columns of the Hessian components
     * @param x initial values for the x vector
     * @param lambda initial values for the Lagrange multipliers
     * @return  0 on success, – 1100 Invalid input, – 1101 Null reference,
     *  – 1106 Value to set is out of range, – 1402 Invalid array element in input
     */
    int KTR_init_problem(KTR_context_ptr kc, int n, int goal, int objType, double[] vlobnds, double[] vupbnds,
                         int m, int[] cptypes, double[] clobnds, double[] cupbnds, int nnzj, int[] jacvars,
                         int[] jaccons, int nnzh, int[] hessrows, int[] hesscols, double[] x, double[] lambda);

    /**
     * Initialize the structures required for optimizing the least squares problem.
     * @param k_context reference identifying KTR_context_ptr
     * @param n number of problem variables (size of x)
     * @param vlobnds lower bounds for the x vector
     * @param vupbnds upper bounds for the x vector
     * @param m number of problem residuals
     * @param rtypes array indicating the type of each residual
     * @param nnzj number of nonzero elements in the residuals Jacobian
     * @param jacvars variable indices of the residuals Jacobian elements
     * @param jacres residual indices of the residuals Jacobian elements
     * @param x initial values for the x vector
     * @param lambda initial values for the Lagrange multipliers
     * @return  0 on success, – 1100 Invalid input, – 1101 Null reference, – 1407 User function failed during initial evaluation
     */
    int KTR_lsq_init_problem(KTR_context_ptr k_context, int n, double[] vlobnds, double[] vupbnds,
                             int m, int[] rtypes,  int nnzj, int[] jacvars, int[] jacres,
                             double[] x, double[] lambda );

    /**
     * Solve the problem instructions including user defined call-back functions.
     * @param kc KTR contect
     * @param x the point x where the evaluation is to be performed
     * @param lambda lagrange multiplier byref
     * @param evalStatus status of the last evaluation, 0 when evaluations go through callbacks
     * @param obj address where to store result for objective
     * @param c address where to store result for constraints
     * @param objGrad address where to store gradient for objective
     * @param jac address where to store gradient for constraints
     * @param hess array to hold the nonzeros Hessian elements
     * @param hessVector addressof Hessian Vector
     * @param userParams pointer to the userparams
     * @return 0 normal optimal solution, 100 normal solution following bounds, <0 some error or termination, failure occurred
     */
    int KTR_solve(KTR_context_ptr kc, double[] x, double[] lambda, int evalStatus, double[] obj, double[] c,
                              double[] objGrad, double[] jac, double[] hess, double[] hessVector, Pointer userParams);

    /**
     * Restart the problem from the current solution Knitro returned, using the current optionsset.
     * @param kc KTR contect
     * @param x initial values for x vector
     * @param lambda initial values for lam multipliers
     * @return 0 normal optimal solution, <0 some error or termination
     */
    int KTR_restart(KTR_context_ptr kc, double[] x, double[] lambda);

    /**
     * Initialize the structures required for optimizing the MIP problem.
     * @param kc KTRcontect
     * @param n number of problem variables (size of x)
     * @param goal indicating if we are minimizing or maximizing
     * @param objType indicates the type of the objective function
     * @param objFnType indicates the function type (convexity) of the objective
     * @param vtypes the type of each individual variable (real, integer, binary)
     * @param vlobnds lower bounds for the problem variables
     * @param vupbnds upper bounds for the problem variables
     * @param m number of general constraints (Jacobian width)
     * @param cptypes indicates the type of each nonlinear constraint
     * @param cfntypes indicates the function type (convexity) of each constraint
     * @param clobnds lower bounds for the constraints
     * @param cupbnds upper bounds for the constraints
     * @param nnzj the number of non zero entries of the first derivatives of the constraints
     * @param jacvars variable indices of the constraints Jacobian elements (values in range 0 to n-1)
     * @param jaccons constraint indices of the constraints Jacobian entries (values in range 0 to m-1)
     * @param nnzh Number of non-zeros in the Hessian / second derivatives components
     * @param hessrows rows of the Hessian components (lower triangular part necessary)
     * @param hesscols columns of the Hessian components
     * @param x initial values for the x vector
     * @param lambda initial values for the Lagrange multipliers
     * @return  0 on success, – 1100 Invalid input, – 1101 Null reference,
     * – 1106 Value to set is out of range, – 1402 Invalid array element in input
     */
    int KTR_mip_init_problem(KTR_context_ptr kc, int n, int goal, int objType, int objFnType, int[] vtypes,
                             double[] vlobnds, double[] vupbnds, int m, int[] cptypes, int[] cfntypes,
                             double[] clobnds, double[] cupbnds, int nnzj, int[] jacvars, int[] jaccons,
                             int nnzh, int[] hessrows, int[] hesscols, double[] x, double[] lambda);

    /**
     * Sets branching priority for discrete (integer or binary) variables.
     * @param kc KTRcontect
     * @param branch_pris priorities. Defines branching priority for discrete (integer or binary) variables.
     * Defaults are all 0. Larger (integer) values mean higher branching priority. Branching priority overrides both
     * pseudo-costs and branching orderings.
     * @return 0 on success, – 1101 Null reference, – 1102 Invalid option ID, – 1201 Invalid index used in API callback
     * – 1403 Invalid option value
     */
    int KTR_mip_set_branching_priorities(KTR_context_ptr kc,int[] branch_pris);

    /**
     * Find the optimal solution with MIP algorithm.
     * @param kc KTRcontect
     * @param x the point x where the evaluation is to be performed
     * @param lambda lagrange multiplier byref
     * @param evalStatus status of the last evaluation, 0 when evaluations go through callbacks
     * @param obj address where to store result for objective
     * @param c address where to store result for constraints
     * @param objGrad address where to store gradient for objective
     * @param jac address where to store gradient for constraints
     * @param hess array to hold the nonzeros Hessian elements
     * @param hessVector addressof Hessian Vector callback method
     * @param userParams pointer to the userparams
     * @return 0 normal optimal solution, 100 normal solution following bounds, <0 some error or termination, failure occurred
     */
    int KTR_mip_solve(KTR_context_ptr kc, double[] x, double[] lambda, int evalStatus, double[] obj,
                      double[] c,  double[] objGrad, double[] jac, double[] hess, double[] hessVector,
                      Pointer userParams);

    /**
     * Provide user-defined scaling factors for finite difference steps.
     * @param kc KTRcontect
     * @param fdrelstepsizes finite difference relative step sizes
     * @return  0 on success, – 1101 Null reference, – 1200 A user callback failed
     */
    int KTR_set_findiff_relstepsizes(KTR_context_ptr kc,double[] fdrelstepsizes);

    /**
     * Called to set the pointers to the procedures that compute the objective and constraints values
     * at a given point. For constraint functions, one call computes all of the general constraints in a problem.
     * @param kr KTR contect
     * @param callback its purpose is to specify how the functions in the model are to be evaluated
     * @return 1 on success, – 1101 Null reference
     */
    int  KTR_set_func_callback(KTR_context_ptr kr,KTR_callback callback);

    /**
     * Called to set the pointers to the procedures that compute the residuals
     * ( ) at a given point.
     * @param kr KTR contect
     * @param callback its purpose is to specify how the residuals in the least squares model are to be evaluated
     * @return 0 on success, – 1101 Null reference
     */
    int  KTR_lsq_set_res_callback(KTR_context_ptr kr,KTR_lsq_callback callback);

    /**
     * Called to set the pointers to the procedures that compute the gradients of the objective function
     * and the Jacobian of the constraints at a given point. The gradients of each of the constraints are
     * computed with a single call to the function, so with all function that can supply gradient callback in a single call.
     * @param kr KTR contect
     * @param callback its purpose is to specify how the gradients and Jacobian in the model are to be evaluated
     * @return 1 on success, – 1101 Null reference
     */
    int  KTR_set_grad_callback(KTR_context_ptr kr,KTR_callback callback);

    /**
     * Called to set the pointers to the procedures that compute the Jacobian of the residuals ( ) at
     * a given point.
     * @param kr KTR contect
     * @param callback its purpose is to specify how the residuals in the least squares model are to be evaluated
     * @return 0 on success, – 1101 Null reference
     */
    int  KTR_lsq_set_jac_callback(KTR_context_ptr kr,KTR_lsq_callback callback);

    /**
     *  Called to set the pointers to the procedures that compute the Hessian or Hessian-vector product (
     * ) of the objective and constraint functions at a given point. Hessians and Hessian-vector products may be
     * with respect to both the problem variables and the Lagrange multipliers as a means of efficiently managing the
     * complementarity constraints and the barrier approach.
     * @param kr KTR contect
     * @param callback its purpose is to specify how the gradients and Jacobian in the model are to be evaluated
     * @return  0 on success, – 1101 Null reference
     */
    int  KTR_set_hess_callback(KTR_context_ptr kr,KTR_callback callback);

    /**
     * Called to set the pointers to the procedures that are called everytime a new point has been computed.
     * @param kr KTR contect
     * @param callback its purpose is to specify how the gradients and Jacobian in the model are to be evaluated
     * @return 1 on success, – 1101 Null reference
     */
    int  KTR_set_newpt_callback(KTR_context_ptr kr,KTR_newpt_callback callback);

    /**
     * Called to set the user routine to perform any required processing after a nonlinear
     * (real-valued) solution within bounds is found during the multistart process.
     * @param kr KTR contect
     * @param callback its purpose is to specify how the gradients and Jacobian in the model are to be evaluated
     * @return 0 on success, – 1101 Null reference
     */
    int  KTR_set_ms_process_callback(KTR_context_ptr kr,KTR_callback callback);

    /**
     * Explicitly sets a callback function to allow users to process and act on MIP node problems
     * throughout the MIP solution process.
     * @param kr KTR contect
     * @param callback its purpose is to specify how the gradients and Jacobian in the model are to be evaluated
     * @return 0 on success, – 1101 Null reference
     */
    int  KTR_set_mip_node_callback(KTR_context_ptr kr,KTR_callback callback);

    /**
     * Called to set the pointers to the procedures that compute the initial point for multistart.
     * @param kr KTR contect
     * @param callback its purpose is to specify how the gradients and Jacobian in the model are to be evaluated
     * @return  0 on success, – 1101 Null reference
     */
    int  KTR_set_ms_initpt_callback(KTR_context_ptr kr,KTR_ms_initpt_callback callback);

    /**
     * Called to set the pointers to the procedures for outputing lineby line outputs.
     * @param kr KTR contect
     * @param callback its purpose is to specify how the gradients and Jacobian in the model are to be evaluated
     * @return return type of non zero signifies an error and the solve terminates
     */
    int  KTR_set_puts_callback(KTR_context_ptr kr,KTR_puts callback);

    /**
     * Retrieve the number of objective and constraint evaluations Knitro uses to solve the problem.
     * @param context KTR contect
     * @return number of function evaluations
     */
    int KTR_get_number_FC_evals(KTR_context_ptr context);

    /**
     * Retrieve the number of objective and constraint gradient evaluations Knitro uses to solve the problem.
     * @param context KTR contect
     * @return number of gradient evaluations
     */
    int KTR_get_number_GA_evals(KTR_context_ptr context);

    /**
     * Retrieve the number of objective and constraint Hessian evaluations Knitro uses to solve the problem.
     * @param context KTR contect
     * @return number of hessian evaluations
     */
    int KTR_get_number_H_evals(KTR_context_ptr context);

    /**
     * Retrieve the number of objective and constraint Hessian-vector evaluations Knitro uses to solve the problem.
     * @param context KTR contect
     * @return number of hessian vector evaluations
     */
    int KTR_get_number_HV_evals(KTR_context_ptr context);

    /**
     * Retrieve the Knitro solution status, the objective value at the current point, and optionally, the current solution
     * point x, and the associated Lagrange multipliers lambda.
     * @param context KTR contect
     * @param st termination status of Knitro
     * @param obj If obj is not NULL, populates it with the objective value of the problem at the current point.
     * @param x If x is not NULL, populates it with the current point.
     * @param lambda If lambda is not NULL, populates it with the Lagrange multipliers for the current point.
     * @return 0 on success, – 1101 Null reference
     */
    int KTR_get_solution(KTR_context_ptr context,int[] st, double[] obj, double[] x, double[] lambda);

    /**
     * Fill an array with a solution of constraints values.
     * @param context KTR contect
     * @param c Array that will contain the current constraint values.
     * @return 0 on success, – 1101 Null reference
     */
    int KTR_get_constraint_values(KTR_context_ptr context,double[] c);

    /**
     * Retrieve the total number of iterations Knitro uses to solve the problem.
     * @param context KTR contect
     * @return total number of iterations
     */
    int KTR_get_number_iters(KTR_context_ptr context);

    /**
     * Retrieve the total number of minor (CG) iterations Knitro uses to solve the problem.
     * @param context KTR contect
     * @return total number of minor iterations
     */
    int KTR_get_number_cg_iters(KTR_context_ptr context);

    /**
     * Retrieve the absolute feasibility error at the final Knitro iterate.
     * @param context KTR contect
     * @return absolute feasibility error
     */
    double KTR_get_abs_feas_error(KTR_context_ptr context);

    /**
     * Retrieve the relative feasibility error at the final Knitro iterate.
     * @param context KTR contect
     * @return relative feasibility error
     */
    double KTR_get_rel_feas_error(KTR_context_ptr context);

    /**
     * Retrieve the absolute optimality error at the final Knitro iterate.
     * @param context KTR contect
     * @return absolute optimality error
     */
    double KTR_get_abs_opt_error(KTR_context_ptr context);

    /**
     * Retrieve the relative optimality error at the final Knitro iterate.
     * @param context KTR contect
     * @return relative optimality error
     */
    double KTR_get_rel_opt_error(KTR_context_ptr context);

    /**
     * Fill an array with the objective gradient values at the current point.
     * @param context KTR contect
     * @param objGrad objGradVal If objGrad is not NULL, populates it with the objective gradient evaluated at the final Knitro iterate.
     * @return 0 on success, – 1101 Null reference
     */
    int KTR_get_objgrad_values(KTR_context_ptr context,double[] objGrad);

    /**
     * Fill an array with the Jacobian values at the current point.
     * @param context KTR contect
     * @param jac the Jacobian evaluated at the final Knitro iterate if nnzj is not NULL.
     * @return 0 on success, – 1002 Knitro has not been previously called, – 1101 Null reference
     */
    int KTR_get_jacobian_values(KTR_context_ptr context,double[] jac);

    /**
     * Populates an array with the current Jacobian values at the final Knitro iterate.
     * @param context KTR contect
     * @param jac array of dimension nnzj
     * @return 0 on success, – 1002 Knitro has not been previously called, – 1101 Null reference, – 1301 Function called out of sequence
     */
    int KTR_lsq_get_jacobian_values(KTR_context_ptr context, double[] jac);

    /**
     * Populates an array with the current Hessian values at the final Knitro iterate.
     * @param context KTR contect
     * @param hess array of dimension nnzh that will contain the current values of the Hessian
     * @return 0 on success, – 1002 Knitro has not been previously called, – 1101 Null reference
     */
    int KTR_get_hessian_values(KTR_context_ptr context,double[] hess);

    /**
     * Retrieve the total number of nodes Knitro uses to solve the problem.
     * @param context KTR contect
     * @return total number of nodes
     */
    int KTR_get_mip_num_nodes(KTR_context_ptr context);

    /**
     * Retrieve the total number of subproblem solves Knitro uses to solve the problem.
     * @param context KTR contect
     * @return total number of solves
     */
    int KTR_get_mip_num_solves(KTR_context_ptr context);

    /**
     * Retrieve absolute optimality gap.
     * @param context KTR contect
     * @return absolute optimality gap
     */
    double KTR_get_mip_abs_gap(KTR_context_ptr context);

    /**
     * Retrieve relative optimality gap.
     * @param context KTR contect
     * @return Relative optimality gap
     */
    double KTR_get_mip_rel_gap(KTR_context_ptr context);

    /**
     * Retrieve incumbent objective.
     * @param context KTR contect
     * @return incumbent objective
     */
    double KTR_get_mip_incumbent_obj(KTR_context_ptr context);

    /**
     * Retrieve relaxation objective bound.
     * @param context KTR contect
     * @return relaxation objective bound
     */
    double KTR_get_mip_relaxation_bnd(KTR_context_ptr context);

    /**
     * Retrieve last node objective.
     * @param context KTR contect
     * @return last node objective
     */
    double KTR_get_mip_lastnode_obj(KTR_context_ptr context);

    /**
     * Retrieve incumbent x.
     * @param context KTR contect
     * @param x x array of dimension n that will contain the current intumbant x values
     * @return 0 on success, – 1101 Null reference
     */
    int KTR_get_mip_incumbent_x(KTR_context_ptr context,double[] x);

    /**
     * JNA calls apply from native code with raw pointers. The implementation reads x through its
     * Pointer and writes results into obj, c, objGrad, jac or hessian as evalRequestCode asks. The
     * same interface is registered for the function, gradient, Hessian, multistart process and MIP
     * node callbacks. The Java object must stay strongly referenced while registered, because once
     * JNA's callback object is collected the native function pointer is no longer valid. An
     * exception thrown here does not reach the native caller. JNA passes it to its
     * uncaught-exception handler, so failures should be reported through the return value.
     */
    interface KTR_callback extends Callback
    {
        /**
         * Evaluate the functions, the quadratic terms of the constraints, the objective gradient, and the constraint Jacobian.
         * @param evalRequestCode type of evaluation requested (1 Eval_FC or 2 Eval_GA)
         * @param n number of problem variables (size of x)
         * @param x the point x where the evaluation is to be performed
         * @param lambda Lagrange multipliers
         * @param obj address where to store result for objective
         * @param c address where to store result for constraints
         * @param objGrad address where to store gradient for objective (NULL for evalRequestCode=1)
         * @param jac address where to store gradient for constraints (NULL for evalRequestCode=1)
         * @param hessian not used: this call is for evaluation of the objective and constraints only
         * @param hessVector not used:  this call is for evaluation of the objective and constraints only
         * @param userParams pointer to the userparams
         * @return 0 on success
         * @throws KTRException
         */
        int apply(int evalRequestCode, int n, int m, int nnzj, int nnzh, Pointer x,
                  Pointer lambda, Pointer obj, Pointer c, Pointer objGrad, Pointer jac,
                  Pointer hessian, Pointer hessVector, Pointer userParams) throws KTRException;
    }

    /**
     * Registered for both residuals and residual Jacobian. res holds m entries and jac holds nnzj
     * entries. The same reference and exception rules as KTR_callback apply.
     */
    interface KTR_lsq_callback extends Callback
    {
        /**
         * Called to set the pointers to the procedures that compute the residuals ( ) at a given point.
         * @param n number of problem variables (size of x)
         * @param m number of residuals (size of res)
         * @param nnzj number of non-zeros in the Jacobian (size of jac)
         * @param x array to hold the x point where the evaluation is to be performed
         * @param res address where to store result for the objective
         * @param jac address where to store gradient for the Jacobian
         * @param userParams pointer to the userparams
         * @return 0 on success.
         * @throws KTRException
         */
        int apply(int n, int m, int nnzj, Pointer x, Pointer res,
                  Pointer jac, Pointer userParams) throws KTRException;
    }


    /**
     * obj arrives by value here, unlike the Pointer in KTR_callback, so it cannot be written back.
     * kc is a raw Pointer, not a KTR_context_ptr.
     */
    interface KTR_newpt_callback extends Callback
    {
        /**
         * A user-defined callback, referenced through the optimization callback API, if set, will be called every time
         * Knitro obtains a new (improved) point for a given problem.
         * @param kc KTR contect
         * @param n number of problem variables (size of x)
         * @param m number of residuals (size of res)
         * @param nnzj number of non-zeros in the Jacobian (size of jac)
         * @param x the point x where the evaluation is to be performed
         * @param lambda lagrange multiplier byref
         * @param obj address where to store result for objective
         * @param c address where to store result for constraints
         * @param objGrad address where to store gradient for objective (NULL for evalRequestCode=1)
         * @param jac address where to store gradient for constraints (NULL for evalRequestCode=1)
         * @param userParams pointer to the userparams
         * @return 0 on success
         * @throws KTRException
         */
        int apply(Pointer kc, int n, int m, int nnzj, Pointer x, Pointer lambda, double obj,
                  Pointer c, Pointer objGrad, Pointer jac, Pointer userParams) throws KTRException;
    }

    /**
     * Values written through x and lambda become the start of the given multistart iterate. It
     * declares no checked exception, so failure must be returned as a status.
     */
    interface KTR_ms_initpt_callback extends Callback
    {
        /**
         * Called to set the pointers to the procedures that compute the initial point for multistart
         * @param ms_iterate index of the current multistart computation
         * @param n number of problem variables (size of x, xlobnds and xupbnds arrays)
         * @param m number of constraints (lambda has n + m entries)
         * @param xlobnds variable lower bounds
         * @param xupbnds variable upper bounds
         * @param x initial values for the x vector
         * @param lambda initial values for the Lagrange multipliers
         * @param userParams pointer to the userparams
         * @return 0 on success
         */
        int apply(int ms_iterate, int n, int m, Pointer xlobnds, Pointer xupbnds, Pointer x, Pointer lambda,
                  Pointer userParams);
    }

    /**
     * msg points to a native C string. Read it through the Pointer, for example with getString(0).
     */
    interface KTR_puts extends Callback
    {
        /**
         * Sets PutString function
         * @param msg String message
         * @param userParams
         * @return 0 on success
         */
        int apply(Pointer msg, Pointer userParams);
    }

    /**
     * Knitro context reference
     */
    class KTR_context_ptr extends PointerType
    {
        /**
         * A separate PointerType keeps a solver context from being passed where a license pointer
         * is expected. It wraps an existing native address.
         */
        public KTR_context_ptr(Pointer address)
        {
            super(address);
        }

        /**
         * JNA needs a public no-argument constructor to create this type when a native function
         * returns it.
         */
        public KTR_context_ptr()
        {
            super();
        }
    }

    /**
    * Knitro Zlm context reference
    */
   class ZLM_context_ptr extends PointerType
   {
       /**
        * Wraps an existing native license address. It is a distinct type so it cannot be mixed up
        * with KTR_context_ptr.
        */
       public ZLM_context_ptr(Pointer address)
       {
           super(address);
       }

       /**
        * JNA needs a public no-argument constructor to create this type when a native function
        * returns it.
        */
       public ZLM_context_ptr()
       {
           super();
       }
   }

    /**
     * Knitro Zlm context
     */
    class ZLM_context extends PointerType
    {
        /**
         * Wraps an existing native address.
         */
        public ZLM_context(Pointer address)
        {
            super(address);
        }

        /**
         * JNA needs a public no-argument constructor to create this type from native values.
         */
        public ZLM_context()
        {
            super();
        }
    }

    /**
     * size_t type for C.
     */
    class size_t extends IntegerType
    {
        /**
         * JNA needs a public no-argument constructor to convert native values into this type. It
         * starts at 0.
         */
        public size_t()
        {
            this(0L);
        }

        public size_t(long value)
        {
            // Width comes from Native.SIZE_T_SIZE, so it matches the platform's C size_t, 4 bytes
            // on 32-bit and 8 on 64-bit.
            super(Native.SIZE_T_SIZE, value);
        }

        /**
         * default value
         */
        private static final long serialVersionUID = 1L;

    }

}
