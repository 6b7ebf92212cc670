package com.welmevel.knitro.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base class for defining a least squares problem to provide to KTRISolver for the solve method.
 * <p>
 * User could override multiple methods of the class, and should override {@link #evaluateResidual(List, List)} to
 * correctly evaluate the residuals of the f[i](x) = 0.5 * (residual[i]*residual[i]) function.
 * <p>
 * Overriding {@link #evaluateJacobian(List, List)} is optional but it increases performance.
 */
public abstract class KTRProblemLSQ implements KTRIProblem {

	// memory managed data
	private List<Double> _lambdaInitial;
	private List<Integer> _jacIndexRes;
	private List<Integer> _jacIndexVars;

	private List<Double> _xInitial;

	//Various callback classes
	private KTRMSProcessCallback _msProcessCallback;
	private KTRNewptCallback _newPointCallback;
	private KTRMsInitptCallback _msInitPtCallback;
	private KTRPutString _putStringFunction;
	private KTRObjective _objective;
	private KTRVariables _variables;
	private KTRResiduals _residuals;

	/**
	 * Constructor of the object with default Jacobian as a dense matrix. The jacobian, as a sparse matrix (in KNITRO
	 * format), can be modified by using the setters of this object.
	 * @param numVars : number of variables of the problem
	 * @param numRes : number of residuals of the problem
	 */
	protected KTRProblemLSQ(int numVars, int numRes) {
		// Dense layout has one entry per residual and variable pair, for example 3 variables and 2
		// residuals give 6 entries; the product must fit in an int.
		construct(numVars, numRes, numVars * numRes);
		// Must run after construct, because it reads the sizes from the residuals and variables
		// created there.
		setDenseJacobian();
	}

	/**
	 * Constructor of the object with the number of non zero coefficients in Jacobian.
	 * The Jacobian is initialized to an empty vector of NNZJ elements and the user
	 * should set it manually.
	 * This will give better performances if the Jacobian is sparse (NNZJ << numVars * numRes)
	 * @param numVars number of variables of the problem
	 * @param numRes number of residuals of the problem
	 * @param nnzj number of non zero coefficients in Jacobian
	 */
	protected KTRProblemLSQ(int numVars, int numRes, int nnzj) {
		// Both index lists start as nnzj zeros, so every entry points at residual 0 and variable 0
		// until the caller sets them.
		construct(numVars, numRes, nnzj);
	}

	@Override
	public final boolean isMipProblem() {
		return false;
	}

	@Override
	public final boolean isLSQProblem() {
		return true;
	}

	@Override
	public final int getObjType() {
		return _objective.getType();
	}

	@Override
	public final int getObjFnType() {
		return _objective.getFnType();
	}

	@Override
	public final int getNumVars() {
		return _variables.size();
	}

	@Override
	public final int getNumRes() {
		return _residuals.size();
	}

	@Override
	public final int getNumCons() {
		return 0;
	}

	@Override
	public final int getNNZJ() {
		// NNZJ is the length of the variable index list. The list setters only accept the same
		// length, so NNZJ is fixed from construction.
		return _jacIndexVars.size();
	}

	@Override
	public final int getNNZH() {
		return 0;
	}

	@Override
	public final int getNumCompCons() {
		return 0;
	}

	/**
	 * @return goal of the objective function
	 */
	@Override
	public final int getObjGoal() {
		return _objective.getGoal();
	}

	/**
	 * @param objGoal: new goal of the objective function
	 */
	public final void setObjGoal(int objGoal) {
		_objective.setGoal(objGoal);
	}

	@Override
	public final List<Integer> getVarTypes() {
		return _variables.getTypes();
	}

	@Override
	public final List<Double> getVarLoBnds() {
		return _variables.getLoBnds();
	}

	/**
	 * @param id: The index of the variable
	 * @param val: The new lower bound of the variable
	 */
	public final void setVarLoBnds(int id, double val) {
		_variables.setLoBnds(id, val);
	}

	/**
	 * @param val: The new lower bound to set to all elements
	 */
	public final void setVarLoBnds(double val) {
		_variables.setLoBnds(val);
	}

	/**
	 * @param varLoBnds: A vector of the same size as the number of variables
	 * @throws KTRException in case of wrong input size.
	 */
	public final void setVarLoBnds(List<Double> varLoBnds) throws KTRException {
		_variables.setLoBnds(varLoBnds);
	}

	@Override
	public final List<Double> getVarUpBnds() {
		return _variables.getUpBnds();
	}

	/**
	 * @param id: The index of the variable
	 * @param val: The new upper bound of the variable
	 */
	public final void setVarUpBnds(int id, double val) {
		_variables.setUpBnds(id, val);
	}

	/**
	 * @param val: The new upper bound to set to all elements
	 */
	public final void setVarUpBnds(double val) {
		_variables.setUpBnds(val);
	}

	/**
	 * @param varUpBnds: A vector of the same size as the number of variables
	 * @throws KTRException in case of wrong input size.
	 */
	public final void setVarUpBnds(List<Double> varUpBnds) throws KTRException {
		_variables.setUpBnds(varUpBnds);
	}

	@Override
	public final List<Integer> getJacIndexRes() {
		// Returns the internal list itself, so edits by the caller change the problem's sparsity
		// pattern.
		return _jacIndexRes;
	}

	/**
	 * @param id: The index of the element
	 * @param val: The new value
	 */
	public final void setJacIndexRes(int id, int val){
		_jacIndexRes.set(id,val);
	}

	/**
	 * @param jacIndexRes: A vector of the same size as the number of non zero coefficients in the jacobian.
	 * @throws KTRException in case of wrong input size.
	 */
	public final void setJacIndexRes(List<Integer> jacIndexRes) throws KTRException {
		String fnName = "setJacIndexRes";
		// Checked against the current NNZJ, so the two index lists always keep equal length.
		KTRElementHelpers.verifyLength(jacIndexRes.size(), getNNZJ(), fnName);
		// Copied, so later changes to the caller's list do not reach this problem.
		_jacIndexRes = new ArrayList<Integer>(jacIndexRes);
	}

	@Override
	public final List<Integer> getJacIndexVars() {
		return _jacIndexVars;
	}

	/**
	 * @param id: The index of the element in the matrix
	 * @param val: The index of the variable
	 */
	public final void setJacIndexVars(int id, int val) {
		_jacIndexVars.set(id, val);
	}

	/**
	 * @param jacIndexVars: A vector of the same size as the number of non zero coefficients in the jacobian.
	 * @throws KTRException in case of wrong input size.
	 */
	public final void setJacIndexVars(List<Integer> jacIndexVars) throws KTRException {
		String fnName = "setJacIndexVars";
		KTRElementHelpers.verifyLength(jacIndexVars.size(), getNNZJ(), fnName);
		_jacIndexVars = new ArrayList<Integer>(jacIndexVars);
	}

	@Override
	public final List<Integer> getJacIndexCons() {
		return null;
	}

	@Override
	public final List<Integer> getHessIndexCols() {
		return null;
	}

	@Override
	public final List<Integer> getHessIndexRows() {
		return null;
	}

	@Override
	public final List<Double> getXInitial() {
		return _xInitial;
	}

	/**
	 * @param id: The index of the variable
	 * @param val: The new initial value of the variable
	 */
	public final void setXInitial(int id, double val) {
		// An empty list means no initial point. The first single-element set fills all variables
		// with 0.0 before writing this one.
		if(_xInitial.size() == 0){
			_xInitial = new ArrayList<>(Collections.nCopies(getNumVars(), 0.0));
		}
		_xInitial.set(id, val);
	}

	/**
	 * @param xInitial: A vector of the same size as the number of variables
	 * @throws KTRException in case of wrong input size.
	 */
	public final void setXInitial(List<Double> xInitial) throws KTRException {
		String fnName = "setXInitial";
		KTRElementHelpers.verifyLength(xInitial.size(), getNumVars(), fnName);
		_xInitial = new ArrayList<Double>(xInitial);
	}

	@Override
	public final List<Double> getLambdaInitial() {
		return _lambdaInitial;
	}

	/**
	 * @param id: The index of the lambda initial value to set
	 * @param val: The new value
	 */
	public final void setLambdaInitial(int id, double val) {
		if(_lambdaInitial.size() == 0){
			// Sized by the number of variables, like the list setter below; unset entries stay
			// 0.0.
			_lambdaInitial = new ArrayList<>(Collections.nCopies(getNumVars(), 0.0));
		}
		_lambdaInitial.set(id, val);
	}

	/**
	 * @param lambdaInitial: A vector of the same size as the number of variables
	 * @throws KTRException in case of wrong input size.
	 */
	public final void setLambdaInitial(List<Double> lambdaInitial) throws KTRException {
		String fnName = "setLambdaInitial";
		KTRElementHelpers.verifyLength(lambdaInitial.size(), getNumVars(), fnName);
		_lambdaInitial = new ArrayList<Double>(lambdaInitial);
	}

	/**
	 * Must be overwritten.
	 * @param x : double array of the variables
	 * @param res : double array that must be filled with the residual values of the problem.
	 * @return exit status of KNITRO solver, 0 for normal operation, < 0 to exit.
	 */
	@Override
	public int evaluateResidual(List<Double> x, List<Double> res){
		// Returns a negative status, which under the contract above makes the solver exit when
		// this is not overridden.
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	/**
	 * @param x : double array of the variables
	 * @param jac : double array that must be filled with the jacobian values of the problem.
	 * The values for each variable will be ordered with respect to _jacIndexRes.
	 * @return exit status of KNITRO solver, 0 for normal operation, < 0 to exit.
	 */
	@Override
	public int evaluateJacobian(List<Double> x, List<Double> jac){
		// Same negative status as the residual default, so the solver exits if it calls this
		// without an override.
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	@Override
	public final double evaluateFC(List<Double> x, List<Double> c, List<Double> objGrad, List<Double> jac) {
		// General objective and constraint callbacks are sealed here; a least squares problem is
		// evaluated only through the residual and Jacobian methods.
		return Double.NaN;
	}

	@Override
	public final int evaluateFC(List<Double> x, List<Double> obj, List<Double> c, List<Double> objGrad, List<Double> jac) {
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	@Override
	public final int evaluateGA(List<Double> x, List<Double> objGrad, List<Double> jac) {
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	@Override
	public final int evaluateHess(List<Double> x, double objScaler, List<Double> lambda, List<Double> hess) {
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	@Override
	public final int evaluateHessianVector(List<Double> x, double objScaler, List<Double> lambda, List<Double> hessVector) {
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	@Override
	public final int getMSProcessCallbackWrapper(List<Double> x, List<Double> lambda, double obj, List<Double> c, List<Double> objGrad, List<Double> jac, List<Double> hessian, List<Double> hessVector, KTRISolver solver) throws KTRException {
		// Only x, lambda, obj, c and the solver are forwarded; the derivative arrays are dropped.
		return _msProcessCallback.callbackFunction(x, lambda, obj, c, solver);
	}

	@Override
	public final int getMSInitPtCallbackWrapper(int nSolveNumber, List<Double> xLoBnds, List<Double> xUpBnds, List<Double> x, List<Double> lambda, KTRISolver solver) {
		return _msInitPtCallback.callbackFunction(nSolveNumber, xLoBnds, xUpBnds, x, lambda, solver);
	}

	@Override
	public final int getNewPointCallbackWrapper(List<Double> x, List<Double> lambda, double obj, List<Double> c, List<Double> objGrad, List<Double> jac, KTRISolver solver) throws KTRException {
		return _newPointCallback.callbackFunction(x, lambda, obj, c, objGrad, jac, solver);
	}

	@Override
	public final int getMipNodeCallbackWrapper(List<Double> x, List<Double> lambda, double obj, List<Double> c, List<Double> objGrad, List<Double> jac, List<Double> hessian, List<Double> hessVector, KTRISolver solver) throws KTRException, UnsupportedOperationException {
		// Never supported, consistent with isMipProblem always returning false.
		throw new UnsupportedOperationException("Method getMipNodeCallbackWrapper is not implemented in KTRProblemLSQ.");
	}

	@Override
	public final int getPutStringFunctionWrapper(String message, KTRISolver solver) {
		return _putStringFunction.callbackFunction(message, solver);
	}

	@Override
	public final void setPutStringFunction(KTRPutString putStringFunction) {
		// Replaces the default printer; a null here makes the output wrapper throw
		// NullPointerException.
		_putStringFunction = putStringFunction;
	}

	/**
	 * @return a list of size numRes containing the type of the residuals
	 */
	@Override
	public final List<Integer> getResTypes() {
		return _residuals.getFnTypes();
	}

	@Override
	public final List<Integer> getConTypes() {
		return null;
	}

	@Override
	public final List<Integer> getConFnTypes() {
		return null;
	}

	@Override
	public final List<Double> getConLoBnds() {
		return null;
	}

	@Override
	public final List<Double> getConUpBnds() {
		return null;
	}

	@Override
	public final List<Integer> complementarityIndexList1() {
		return null;
	}

	@Override
	public final List<Integer> complementarityIndexList2() {
		return null;
	}


	/**
	 * Builds a dense pattern ordered residual by residual. With 3 variables and 2 residuals,
	 * positions 0 to 2 are residual 0 with variables 0, 1, 2, and positions 3 to 5 are residual 1.
	 * Jacobian values must follow this order.
	 */
	private void setDenseJacobian(){
		//the list is filled following vector of residues.
		_jacIndexRes = new ArrayList<Integer>(Collections.nCopies(getNumVars() * getNumRes(), 0));
		//the list is filled following vector of vars.
		_jacIndexVars = new ArrayList<Integer>(Collections.nCopies(getNumVars() * getNumRes(), 0));

		for (int i = 0; i < getNumVars(); i++) { //The outside loop is over vars.
			for (int j = 0; j < getNumRes(); j++) { //The inside loop is over residuals.
				// Position j * numVars + i, for example residual 1, variable 2 with 3 variables
				// goes to position 5.
				_jacIndexRes.set(j * getNumVars() + i, j);
				_jacIndexVars.set(j * getNumVars() + i, i);
			}
		}
	}

	private void construct(int numVars, int numRes, int jacIndexSize){
		// Residuals and variables are created first, since every size getter reads from them.
		_residuals = new KTRResiduals(numRes);
		_lambdaInitial = new ArrayList<Double>();
		_jacIndexRes = new ArrayList<Integer>(Collections.nCopies(jacIndexSize, 0));
		_jacIndexVars = new ArrayList<Integer>(Collections.nCopies(jacIndexSize, 0));
		_objective = new KTRObjective();
		_variables = new KTRVariables(numVars);
		_xInitial = new ArrayList<Double>();
		//Callbacks
		_msProcessCallback = new KTRMSProcessCallback();
		_newPointCallback = new KTRNewptCallback();
		_msInitPtCallback = new KTRMsInitptCallback();
		_putStringFunction = new KTRPutString();
	}

	/**
	 * @param resTypes: A vector of the same size as the number of residuals
	 * @throws KTRException in case of wrong input size.
	 */
	public final void setResTypes(List<Integer> resTypes) throws KTRException {
		// Throws KTRException unless there is exactly one type per residual.
		_residuals.setFnTypes(resTypes);
	}

}
