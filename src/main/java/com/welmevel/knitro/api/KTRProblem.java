package com.welmevel.knitro.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>Class to store KNITRO problem formulation. This abstract class serves as a base class for the evaluation functions required to
 * solve the problem and cannot then be added directly to a solver. Instead a child class must be created in which the virtual functions
 * are implemented to represent the problem.</p>
 * see {@link KTRProblem#KTRProblem(int, int)}
 * see {@link KTRProblem#KTRProblem(int, int, int)}
 * see {@link KTRProblem#KTRProblem(int, int, int, int)}
 */

@SuppressWarnings("WeakerAccess")
public abstract class KTRProblem implements KTRIProblem {
	/**
	 * Starts empty, which means no initial multipliers; once set, it holds getNumVars() +
	 * getNumCons() entries.
	 */
	private List<Double> _lambdaInitial;
	/**
	 * Both Hessian index lists keep the length given at construction; getNNZH() reads that length
	 * from the column list.
	 */
	private List<Integer> _hessIndexCols;
	private List<Integer> _hessIndexRows;
	/**
	 * The Jacobian index lists also keep their constructed length, and getNNZJ() reads it from the
	 * variable list.
	 */
	private List<Integer> _jacIndexCons;
	private List<Integer> _jacIndexVars;
	/**
	 * Starts empty, which means no initial point; once set, it holds one value per variable.
	 */
	private List<Double> _xInitial;
	/**
	 * These two lists always have equal length; entry k of each names the pair of variables in
	 * complementarity constraint k.
	 */
	private List<Integer> _complementarityIndexList1;
	private List<Integer> _complementarityIndexList2;

	/**
	 * Callback wrappers
	 */
	private KTRMSProcessCallback _msProcessCallback;
	private KTRMipNodeCallback _mipNodeCallback;
	private KTRNewptCallback _newPointCallback;
	private KTRMsInitptCallback _msInitPtCallback;
	private KTRPutString _putStringFunction;
	private KTRObjective _objective;
	private KTRVariables _variables;
	private KTRConstraints _constraints;

	/**
	 * <p>Constructor for the KTRProblem class with a dense Jacobian. This method allocates memory storage to store the information
	 * about this problem, and initializes the objective as follows:</p>
	 * <ul>
	 * <li>Objective type: {@link KTREnums.ObjectiveType#ObjGeneral}</li>
	 * <li>Objective function type: {@link KTREnums.FunctionType#Uncertain}</li>
	 * <li>Objective function goal: {@link KTREnums.ObjectiveGoal#Minimize}</li>
	 * </ul>
	 * @param n Number of problem variables.
	 * @param m Number of problem constraints.
	 */
	protected KTRProblem(int n, int m) {
		// The dense pattern has one entry per constraint and variable pair, so n = 3 and m = 2
		// give nnzJ = 6 and no Hessian entries.
		construct(n, m, n * m, 0);
		// Must run after construct(), which creates the variables and constraints whose sizes
		// setDenseJacobian() reads.
		setDenseJacobian();
	}

	/**
	 * <p>Constructor for the KTRProblem class, which takes in an integer describing the sparsity of a sparse Jacobian. This method
	 * allocates memory storage to store the information about this problem, and initializes the objective as follows. Note that
	 * KTRProblem::setJacIndexCons and KTRProblem::setJacIndexVars must be used to set the sparsity pattern of the Jacobian.</p>
	 * <ul>
	 * <li>Objective type: {@link KTREnums.ObjectiveType#ObjGeneral}</li>
	 * <li>Objective function type: {@link KTREnums.FunctionType#Uncertain}</li>
	 * <li>Objective function goal: {@link KTREnums.ObjectiveGoal#Minimize}</li>
	 * </ul>
	 * @param n Number of problem variables.
	 * @param m Number of problem constraints.
	 * @param nnzJ Number of non-zero Jacobian elements.
	 * @see KTRProblem#KTRProblem(int, int, int)
	 */
	protected KTRProblem(int n, int m, int nnzJ) {
		// Both Jacobian index lists start as nnzJ zeros and the Hessian lists start empty, so the
		// caller fills the pattern afterwards.
		this.construct(n, m, nnzJ, 0);
	}

	/**
	 * <p>Constructor for the KTRProblem class, which takes in an integers describing the sparsity of a sparse Jacobian and Hessian.
	 * This method allocates memory storage to store the information about this problem, and initializes the objective as follows. Note
	 * that KTRProblem::setJacIndexCons, KTRProblem::setJacIndexVars, KTRProblem::setHessIndexRows and KTRProblem::setHessIndexCols must
	 * be used to set the sparsity pattern of the Jacobian and Hessian.</p>
	 * <ul>
	 * <li>Objective type: {@link KTREnums.ObjectiveType#ObjGeneral}</li>
	 * <li>Objective function type: {@link KTREnums.FunctionType#Uncertain}</li>
	 * <li>Objective function goal: {@link KTREnums.ObjectiveGoal#Minimize}</li>
	 * </ul>
	 * @param n Number of problem variables.
	 * @param m Number of problem constraints.
	 * @param nnzJ Number of non-zero Jacobian elements.
	 * @param nnzH Number of non-zero Hessian elements.
	 * @see KTRProblem#KTRProblem(int, int, int, int)
	 */
	protected KTRProblem(int n, int m, int nnzJ, int nnzH) {
		// Index lists start zero-filled at lengths nnzJ and nnzH. Those lengths then stay fixed,
		// because every list setter checks against them.
		construct(n, m, nnzJ, nnzH);
	}

	/**
	 * <p>List of indices representing complementarity constraints, corresponding to pairs of variables that should satisfy
	 * complementarity, i.e. one of the pair should be 0.</p>
	 * <p>Each index is a variable index. The lists are length <code>numCompCon</code>, representing first and second variable pairings
	 * respectively, that should satisfy complementarity.</p>
	 * @return First list of complementarity variable indices.
	 */
	@Override
	public final List<Integer> complementarityIndexList1() {
		// Returns the stored list itself, so changes made through it alter this problem.
		return _complementarityIndexList1;
	}

	@Override
	public final List<Integer> complementarityIndexList2() {
		return _complementarityIndexList2;
	}

	/**
	 * <p>Function to set the two lists of indices representing complementarity constraints, corresponding to pairs of variables that
	 * should satisfy complementarity, i.e. one of the pair should be 0.</p>
	 * <p>Each index is a variable index. The lists are length <code>numCompCon</code>, representing first and second variable pairings
	 * respectively, that should satisfy complementarity.</p>
	 * @param indexList1 : First list of variable indices
	 * @param indexList2 : Second list of variable indices
	 * @throws KTRException Throws exception when the two lists do not have the same length.
	 */
	public final void SetComplementarity(List<Integer> indexList1, List<Integer> indexList2) throws KTRException {
		// Unequal lengths are rejected before either list is replaced, so on failure the previous
		// pairs stay in place.
		if (indexList1.size() != indexList2.size()) {
			String message = String.format("Error: indexList1 has length %1$s, indexList2 has length %2$s", indexList1.size(),
					indexList2.size());
			throw new KTRException(message);
		}
		// Copies are stored, so later changes to the caller's lists do not reach this problem.
		_complementarityIndexList1 = new ArrayList<Integer>(indexList1);
		_complementarityIndexList2 = new ArrayList<Integer>(indexList2);
	}

	@Override
	public final int getObjType() {
		// These objective accessors go through the KTRObjective created in construct(), which is
		// never null after construction.
		return _objective.getType();
	}

	@Override
	public final int getObjFnType() {
		return _objective.getFnType();
	}

	@Override
	public final int getObjGoal() {
		return _objective.getGoal();
	}

	public final void setObjType(int objType) {
		_objective.setType(objType);
	}

	public final void setObjFnType(int objFnType) {
		_objective.setFnType(objFnType);
	}

	public final void setObjGoal(int objGoal) {
		_objective.setGoal(objGoal);
	}

	/**
	 * <p>A list containing, at index <code>i</code>, the type of the <code>i-th</code> problem variable, e.g.:</p>
	 * <ul>
	 * <li>{@link KTREnums.VariableType#Integer}</li>
	 * <li>{@link KTREnums.VariableType#Binary}</li>
	 * </ul>
	 * @return List of variables types. Length equal to number of variables.
	 */
	@Override
	public final List<Integer> getVarTypes() {
		return _variables.getTypes();
	}

	public final void setVarTypes(int id, int val) {
		_variables.setTypes(id, val);
	}

	public final void setVarTypes(int val) {
		_variables.setTypes(val);
	}

	public final void setVarTypes(List<Integer> varTypes) throws KTRException {
		_variables.setTypes(varTypes);
	}

	/**
	 * A list containing, at index <code>i</code>, the lower bound of the <code>i-th</code> problem variable.
	 * @return List of variable lower bounds
	 */
	@Override
	public final List<Double> getVarLoBnds() {
		return _variables.getLoBnds();
	}

	/**
	 * Method to get a set the variable lower bounds or assign a lower bound value to each element of the list.
	 * @param id Index in the list of variable lower bounds to be set
	 * @param val New value of the lower bound
	 * @see #setVarUpBnds(int, double)
	 * @see #setVarUpBnds(List)
	 * @see #getVarLoBnds()
	 * @see #getVarUpBnds()
	 */
	public final void setVarLoBnds(int id, double val) {
		_variables.setLoBnds(id, val);
	}

	/**
	 * Method to get a set the variable lower bounds or assign a lower bound value to each element of the list.
	 * @param val New variable bounds value to which to set the full list of lower bounds
	 * @see #setVarUpBnds(double)
	 * @see #setVarUpBnds(List)
	 * @see #getVarLoBnds()
	 * @see #getVarUpBnds()
	 */
	public final void setVarLoBnds(double val) {
		_variables.setLoBnds(val);
	}

	/**
	 * Method to get a set the variable lower bounds or assign a lower bound value to each element of the list. Verifies a list of
	 * values internally before creating the new list.
	 * @param varLoBnds New list of variable lower bounds
	 * @throws KTRException Throws exception when the length of the new list is not equal to the number of variables in this problem.
	 * @see #setVarUpBnds(double)
	 * @see #setVarUpBnds(List)
	 * @see #getVarLoBnds()
	 * @see #getVarUpBnds()
	 */
	public final void setVarLoBnds(List<Double> varLoBnds) throws KTRException {
		_variables.setLoBnds(varLoBnds);
	}

	/**
	 * Method to get a set the variable upper bounds or assign a upper bound value to each element of the list.
	 * @return List of variable upper bounds
	 * @see #setVarUpBnds(List)
	 * @see #setVarUpBnds(double)
	 * @see #setVarUpBnds(int, double)
	 * @see #getVarLoBnds()
	 */
	@Override
	public final List<Double> getVarUpBnds() {
		return _variables.getUpBnds();
	}

	/**
	 * Method to get a set the variable upper bounds or assign a upper bound value to each element of the list.
	 * @param id Index in the list of variable upper bounds to be set
	 * @param val New value of the upper bound
	 * @see #setVarLoBnds(int, double)
	 * @see #setVarLoBnds(List)
	 * @see #getVarLoBnds()
	 * @see #getVarUpBnds()
	 */
	public final void setVarUpBnds(int id, double val) {
		_variables.setUpBnds(id, val);
	}

	/**
	 * Method to get a set the variable upper bounds or assign a upper bound value to each element of the list.
	 * @param val New variable bounds value to which to set the full list of upper bounds
	 * @see #setVarLoBnds(double)
	 * @see #setVarLoBnds(List)
	 * @see #getVarLoBnds()
	 * @see #getVarUpBnds()
	 */
	public final void setVarUpBnds(double val) {
		_variables.setUpBnds(val);
	}

	/**
	 * Method to get a set the variable upper bounds or assign a upper bound value to each element of the list. Verifies a list of
	 * values internally before creating the new list.
	 * @param varUpBnds New list of variable upper bounds
	 * @throws KTRException Throws exception when the length of the new list is not equal to the number of variables in this problem.
	 * @see #setVarLoBnds(double)
	 * @see #setVarLoBnds(List)
	 * @see #getVarLoBnds()
	 * @see #getVarUpBnds()
	 */
	public final void setVarUpBnds(List<Double> varUpBnds) throws KTRException {
		_variables.setUpBnds(varUpBnds);
	}

	/**
	 * Method to examine the list of types of problem constraints.
	 * @return List of constraint types. Length equal to number of constraints.
	 * @see #setConTypes(List)
	 * @see #setConTypes(int)
	 * @see #setConTypes(int, int)
	 * @see #getConFnTypes()
	 * @see #getResTypes()
	 */
	@Override
	public final List<Integer> getConTypes() {
		return _constraints.getTypes();
	}

	/**
	 * Method to set the constraint type at index <code>id</code> in the list.
	 * @param id Index of the constraint type to set.
	 * @param val Value of the new constraint type.
	 * @see #setConTypes(int)
	 * @see #setConTypes(List)
	 * @see #getConFnTypes()
	 */
	public final void setConTypes(int id, int val) {
		_constraints.setTypes(id, val);
	}

	/**
	 * Method to set the list of constraint types to a specific value.
	 * @param val Value of the common constraint type.
	 * @see #setConTypes(int, int)
	 * @see #setConTypes(List)
	 * @see #getConFnTypes()
	 * @see #getConTypes()
	 */
	public final void setConTypes(int val) {
		_constraints.setTypes(val);
	}

	/**
	 * A method to assign specific constraint types values to each element of the list.
	 * @param conTypes New list of constraint types
	 * @throws KTRException Throws exception when the length of the new list is not equal to the number of constraints in this problem.
	 * @see #setConTypes(int, int)
	 * @see #setConTypes(int)
	 * @see #getConFnTypes()
	 * @see #getConTypes()
	 */
	public final void setConTypes(List<Integer> conTypes) throws KTRException {
		_constraints.setTypes(conTypes);
	}

	/**
	 * Method to access the residual function types. Standard Knitro problem does not contain residuals.
	 * @return A value of null
	 */
	@Override
	public final List<Integer> getResTypes() {
		// Always prints a notice and returns null, so callers must not expect a list from this
		// class.
		System.out.println("Standard Knitro problem does not contain residuals. This method is implemented " + "in KTRProblemLSQ.");
		return null;
	}

	/**
	 * Method to access the constraint function types.
	 * @return List of constraint function types.
	 */
	@Override
	public final List<Integer> getConFnTypes() {
		return _constraints.getFnTypes();
	}

	/**
	 * Method to set the constraint function type at index <code>id</code> IAW {@link KTREnums.FunctionType}.
	 * @param id Index of the constraint function type to set.
	 * @param val Value of the new constraint function type.
	 * @see #setConFnTypes(int)
	 * @see #setConFnTypes(List)
	 * @see #getConTypes()
	 */
	public final void setConFnTypes(int id, int val) {
		_constraints.setFnTypes(id, val);
	}

	/**
	 * Method to set the list of constraint function types to a specific {@link KTREnums.FunctionType}.
	 * @param val Value of the common constraint function type.
	 * @see #setConFnTypes(int, int)
	 * @see #setConFnTypes(List)
	 * @see #getConTypes()
	 */
	public final void setConFnTypes(int val) {
		_constraints.setFnTypes(val);
	}

	/**
	 * A method to assign specific function types values to each element of the list.
	 * @param conFnTypes New list of constraint function types
	 * @throws KTRException Throws exception when the length of the new list is not equal to the number of constraints in this problem.
	 * @see #setConFnTypes(int, int)
	 * @see #setConFnTypes(int)
	 * @see #getConTypes()
	 */
	public final void setConFnTypes(List<Integer> conFnTypes) throws KTRException {
		_constraints.setFnTypes(conFnTypes);
	}

	/**
	 * Method to examine the list of lower bounds of problem constraints.
	 * @return List of lower bounds of problem constraints.
	 * @see #setConLoBnds(List)
	 * @see #setConLoBnds(double)
	 * @see #setConLoBnds(int, double)
	 * @see #getConUpBnds()
	 */
	@Override
	public final List<Double> getConLoBnds() {
		return _constraints.getLoBnds();
	}

	/**
	 * Method to set the constraint lower bound at index <code>id</code> in the list.
	 * @param id Index of the constraint lower bound to set.
	 * @param val Value of the new constraint lower bound.
	 * @see #setConLoBnds(List)
	 * @see #setConLoBnds(double)
	 * @see #getConUpBnds()
	 */
	public final void setConLoBnds(int id, double val) {
		_constraints.setLoBnds(id, val);
	}

	/**
	 * Method to set the list of constraint lower bounds to a specific value.
	 * @param val Value of the common constraint lower bound.
	 * @see #setConLoBnds(List)
	 * @see #setConLoBnds(int, double)
	 * @see #getConUpBnds()
	 */
	public final void setConLoBnds(double val) {
		_constraints.setLoBnds(val);
	}

	/**
	 * A method to assign specific values to each element of the list.
	 * @param conLoBnds Values to assign to the lower bound list.
	 * @see #setConLoBnds(int, double)
	 * @see #setConLoBnds(double)
	 * @see #getConUpBnds()
	 */
	public final void setConLoBnds(List<Double> conLoBnds) throws KTRException {
		_constraints.setLoBnds(conLoBnds);
	}

	/**
	 * Method to examine the list of upper bounds of problem constraints.
	 * @return List of upper bounds of problem constraints.
	 * @see #setConUpBnds(List)
	 * @see #setConUpBnds(int, double)
	 * @see #setConUpBnds(double)
	 * @see #getConLoBnds()
	 */
	@Override
	public final List<Double> getConUpBnds() {
		return _constraints.getUpBnds();
	}

	/**
	 * Method to set the constraint upper bound at index <code>id</code> in the list.
	 * @param id Index of the constraint upper bound to set.
	 * @param val Value of the new constraint upper bound.
	 * @see #setConUpBnds(List)
	 * @see #setConUpBnds(double)
	 * @see #getConLoBnds()
	 */
	public final void setConUpBnds(int id, double val) {
		_constraints.setUpBnds(id, val);
	}

	/**
	 * Method to set the list of constraint upper bounds to a specific value.
	 * @param val Value of the common constraint upper bound.
	 * @see #setConUpBnds(List)
	 * @see #setConUpBnds(int, double)
	 * @see #getConLoBnds()
	 */
	public final void setConUpBnds(double val) {
		_constraints.setUpBnds(val);
	}

	/**
	 * A method to assign specific values to each element of the list.
	 * @param conUpBnds Values to assign to the upper bound list.
	 * @see #setConUpBnds(int, double)
	 * @see #setConUpBnds(double)
	 * @see #getConUpBnds()
	 */
	public final void setConUpBnds(List<Double> conUpBnds) throws KTRException {
		_constraints.setUpBnds(conUpBnds);
	}

	/**
	 * Unimplemented method to examine the list of residual function indices.
	 * @return A value of null
	 */
	@Override
	public final List<Integer> getJacIndexRes() {
		// Always prints a notice and returns null; this class defines no residuals.
		System.out.println("The method getJacIndexRes is not implemented in the KTRProblem class.");
		return null;
	}

	/**
	 * Access to the Jacobian constraint indices vector.
	 * @return Vector containing constraint index of Jacobian non-zero element {@link KTRProblem#_jacIndexCons}
	 * @see #getJacIndexVars()
	 * @see #getJacIndexCons()
	 * @see #setJacIndexCons(List)
	 * @see #setJacIndexCons(int, int)
	 */
	@Override
	public final List<Integer> getJacIndexCons() {
		// Returns the live list, so edits through it change the pattern without any length check.
		return _jacIndexCons;
	}

	/**
	 * Set the constraint indice of Jacobian non-zero element at location specified {@code id}
	 * @param id Index or the element to be changed.
	 * @param val New value of an element.
	 * @see #getJacIndexVars()
	 * @see #getJacIndexCons()
	 * @see #setJacIndexCons(List)
	 */
	public final void setJacIndexCons(int id, int val) {
		// Replaces one entry in place; id must lie in [0, getNNZJ()), or ArrayList.set throws
		// IndexOutOfBoundsException.
		_jacIndexCons.set(id, val);
	}

	/**
	 * Method to verify and assign a new set of Jacobian constraint indices.
	 * @param jacIndexCons new vector containing constraint index of Jacobian non-zero element
	 * @throws KTRException Length of the vector must be equal to {@link KTRProblem#getNNZJ()}
	 * @see #getJacIndexVars()
	 * @see #getJacIndexCons()
	 * @see #setJacIndexCons(int, int)
	 */
	public final void setJacIndexCons(List<Integer> jacIndexCons) throws KTRException {
		final String fnName = "setJacIndexCons";
		// getNNZJ() is the current size of the variable index list, so the new list must match the
		// length set at construction. The pattern size cannot change here.
		KTRElementHelpers.verifyLength(jacIndexCons.size(), this.getNNZJ(), fnName);
		_jacIndexCons = new ArrayList<Integer>(jacIndexCons);
	}

	/**
	 * Access to the Jacobian variable indices vector.
	 * @return Vector containing variable index of Jacobian non-zero element {@link KTRProblem#_jacIndexVars}
	 * @see #getJacIndexVars()
	 * @see #getJacIndexCons()
	 * @see #setJacIndexVars(List)
	 * @see #setJacIndexVars(int, int)
	 */
	@Override
	public final List<Integer> getJacIndexVars() {
		return _jacIndexVars;
	}

	/**
	 * Set the variable indice of Jacobian non-zero element at location specified {@code id}
	 * @param id Index or the element to be changed.
	 * @param val New value of an element.
	 * @see #getJacIndexVars()
	 * @see #getJacIndexCons()
	 * @see #setJacIndexVars(List)
	 * @see #setJacIndexCons(List)
	 */
	public final void setJacIndexVars(int id, int val) {
		_jacIndexVars.set(id, val);
	}

	/**
	 * Method to verify and assign a new set of Jacobian variable indices.
	 * @param jacIndexVars new vector containing variable index of Jacobian non-zero element
	 * @throws KTRException Length of the vector must be equal to {@link KTRProblem#getNNZJ()}
	 * @see #getJacIndexVars()
	 * @see #getJacIndexCons()
	 * @see #setJacIndexCons(List)
	 * @see #setJacIndexCons(int, int)
	 */
	public final void setJacIndexVars(List<Integer> jacIndexVars) throws KTRException {
		final String fnName = "setJacIndexVars";
		// This is checked against the list's own current length, so the Jacobian size stays what
		// the constructor set.
		KTRElementHelpers.verifyLength(jacIndexVars.size(), this.getNNZJ(), fnName);
		_jacIndexVars = new ArrayList<Integer>(jacIndexVars);
	}

	/**
	 * Access to the Hessian column indices vector.
	 * @return Vector containing column index of Hessian non-zero element {@link KTRProblem#_hessIndexCols}
	 * @see #getHessIndexRows()
	 * @see #getHessIndexCols()
	 * @see #setHessIndexRows(List)
	 * @see #setHessIndexCols(List)
	 */
	@Override
	public final List<Integer> getHessIndexCols() {
		return _hessIndexCols;
	}

	/**
	 * Set the column indice of Hessian non-zero element at location specified {@code id}
	 * @param id Index or the element to be changed.
	 * @param val New value of an element.
	 * @see #getHessIndexRows()
	 * @see #getHessIndexCols()
	 * @see #setHessIndexCols(List)
	 * @see #setHessIndexRows(List)
	 */
	public final void setHessIndexCols(int id, int val) {
		// id must lie in [0, getNNZH()); an out-of-range id makes ArrayList.set throw.
		_hessIndexCols.set(id, val);
	}

	/**
	 * Method to verify and assign a new set of Hessian column indices.
	 * @param hessIndexCols new vector containing column index of Hessian non-zero element
	 * @throws KTRException Length of the vector must be equal to {@link KTRProblem#getNNZH()}
	 * @see #getHessIndexRows()
	 * @see #getHessIndexCols()
	 * @see #setHessIndexCols(int, int)
	 */
	public final void setHessIndexCols(List<Integer> hessIndexCols) throws KTRException {
		final String fnName = "setHessIndexCols";
		// getNNZH() reads the column list's own length, so a replacement must keep the size fixed
		// at construction.
		KTRElementHelpers.verifyLength(hessIndexCols.size(), this.getNNZH(), fnName);
		_hessIndexCols = new ArrayList<Integer>(hessIndexCols);
	}

	/**
	 * Access to the Hessian row indices vector.
	 * @return Vector containing row index of Hessian non-zero element {@link KTRProblem#_hessIndexRows}
	 * @see #getHessIndexCols()
	 * @see #getHessIndexRows()
	 * @see #setHessIndexCols(List)
	 * @see #setHessIndexRows(List)
	 */
	@Override
	public final List<Integer> getHessIndexRows() {
		return _hessIndexRows;
	}

	/**
	 * Set the row indice of Hessian non-zero element at location specified {@code id}
	 * @param id Index or the element to be changed.
	 * @param val New value of an element.
	 * @see #getHessIndexCols()
	 * @see #getHessIndexRows()
	 * @see #setHessIndexCols(List)
	 * @see #setHessIndexRows(List)
	 */
	public final void setHessIndexRows(int id, int val) {
		_hessIndexRows.set(id, val);
	}

	/**
	 * Method to check and assign a new set of Hessian row indices.
	 * @param hessIndexRows new vector containing row index of Hessian non-zero element
	 * @throws KTRException Length of the vector must be equal to {@link KTRProblem#getNNZH()}
	 * @see #getHessIndexCols()
	 * @see #getHessIndexRows()
	 * @see #setHessIndexRows(int, int)
	 */
	public final void setHessIndexRows(List<Integer> hessIndexRows) throws KTRException {
		final String fnName = "setHessIndexRows";
		// Must match the column list's length, which keeps rows and columns paired entry for
		// entry.
		KTRElementHelpers.verifyLength(hessIndexRows.size(), this.getNNZH(), fnName);
		_hessIndexRows = new ArrayList<Integer>(hessIndexRows);
	}

	/**
	 * Method to return the number of problem variables.
	 * @return The number of problem variables.
	 */
	@Override
	public final int getNumVars() {
		return _variables.size();
	}

	/**
	 * Method to return the number of problem constraints.
	 * @return The number of problem constraints.
	 */
	@Override
	public final int getNumCons() {
		return _constraints.size();
	}

	/**
	 * Method to return the number of problem residuals.
	 * @return The number of problem residuals.
	 */
	@Override
	public final int getNumRes() {
		// Fixed at zero, consistent with the null residual lists returned by this class.
		return 0;
	}

	/**
	 * Method to return the number of problem complementarity constraints.
	 * @return The number of problem complementarity constraints.
	 */
	@Override
	public int getNumCompCons() {
		// The first list stands for both, since SetComplementarity keeps the two lists the same
		// length.
		return _complementarityIndexList1.size();
	}

	/**
	 * Method to return the number of problem non-zero Jacobian elements.
	 * @return The number of problem non-zero Jacobian elements.
	 * @see #getNNZH()
	 */
	@Override
	public final int getNNZJ() {
		return _jacIndexVars.size();
	}

	/**
	 * Method to return the number of problem non-zero Hessian elements.
	 * @return The number of problem non-zero Hessian elements.
	 * @see #getNNZJ()
	 */
	@Override
	public final int getNNZH() {
		return _hessIndexCols.size();
	}

	/**
	 * Method to check if KTRProblem instance is a mixed integer problem, i.e. has binary or integer variables.
	 * @return Boolean value equal to {@code true} if instance of a mixed integer problem or {@code false} if not.
	 */
	@Override
	public final boolean isMipProblem() {
		List<Integer> varTypes = this.getVarTypes();
		// An empty type list means no variable is binary or integer, so the loop is skipped.
		if (varTypes.size() == 0) {
			return false;
		}

		// Walks getNumVars() entries, so the type list must hold at least that many.
		for (int i = 0; i < this.getNumVars(); i++) {
			int vartype = varTypes.get(i);
			// Only the binary and integer types make the problem mixed-integer; any other type
			// value is passed over.
			if (vartype == KTREnums.VariableType.Binary.getValue() || vartype == KTREnums.VariableType.Integer.getValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Method to check if KTRProblem instance is a linear least squares problem.
	 * @return Boolean value equal to {@code true} if instance of a linear least squares problem or {@code false} if not.
	 */
	@Override
	public final boolean isLSQProblem() {
		return false;
	}

	/**
	 * Method to return a list of initial values of problem variables.
	 * @return Initial values of problem variables
	 * @see #setXInitial(List)
	 * @see #setXInitial(int, double)
	 */
	@Override
	public final List<Double> getXInitial() {
		return _xInitial;
	}

	/**
	 * Set the initial value of for a variable at {@code id} to {@code val}.
	 * @param id Index of the variable for which initial value is being set.
	 * @param val Value of the initial condition of the variable at index {@code id}.
	 * @see #setXInitial(List)
	 * @see #getXInitial()
	 */
	public final void setXInitial(int id, double val) {
		// On first use the list is filled with getNumVars() zeros, so unset variables start at
		// 0.0. For example, n = 4 followed by setXInitial(2, 1.5) gives [0, 0, 1.5, 0].
		if (_xInitial.size() == 0) {
			_xInitial = new ArrayList<Double>(Collections.nCopies(this.getNumVars(), 0.0d));
		}
		// id must lie in [0, getNumVars()), or ArrayList.set throws IndexOutOfBoundsException.
		_xInitial.set(id, val);
	}

	/**
	 * Set the initial value of for the problem variables.
	 * @param xInitial List of values of the initial condition of the variables.
	 * @throws KTRException Length of the vector must be equal to {@link KTRVariables#size()}.
	 * @see #setXInitial(int, double)
	 * @see #getXInitial()
	 */
	public final void setXInitial(List<Double> xInitial) throws KTRException {
		final String fnName = "setXInitial";
		KTRElementHelpers.verifyLength(xInitial.size(), this.getNumVars(), fnName);
		_xInitial = new ArrayList<Double>(xInitial);
	}

	/**
	 * Method to return a list of initial values of lagrange multipliers
	 * @return Initial values of lagrange multipliers
	 * @see #setLambdaInitial(List)
	 * @see #setLambdaInitial(int, double)
	 */
	@Override
	public final List<Double> getLambdaInitial() {
		return _lambdaInitial;
	}

	/**
	 * Set the initial value of a lagrange multiplier at {@code id} to {@code val}.
	 * @param id Index of the lagrange multiplier for which initial value is being set.
	 * @param val Value of the initial conditions of the lagrange multiplier at index {@code id}.
	 * @see #setLambdaInitial(List)
	 * @see #getLambdaInitial()
	 */
	public final void setLambdaInitial(int id, double val) {
		if (_lambdaInitial.size() == 0) {
			// Sized for one multiplier per variable plus one per constraint. For example, n = 3
			// and m = 2 give 5 zeros before the entry is set.
			_lambdaInitial = new ArrayList<Double>(Collections.nCopies(this.getNumVars() + this.getNumCons(), 0.0d));
		}
		_lambdaInitial.set(id, val);
	}

	/**
	 * Method to assign initial values to the lagrange multipliers.
	 * @param lambdaInitial New list of lagrange multiplier initial values
	 * @throws KTRException Length of the vector must be equal to {@link KTRVariables#size()} + {@link KTRConstraints#size()}
	 * @see #setLambdaInitial(int, double)
	 * @see #getLambdaInitial()
	 */
	public final void setLambdaInitial(List<Double> lambdaInitial) throws KTRException {
		final String fnName = "setLambdaInitial";
		// The full list must have the same n + m length that the single-entry setter creates.
		KTRElementHelpers.verifyLength(lambdaInitial.size(), this.getNumVars() + this.getNumCons(), fnName);
		_lambdaInitial = new ArrayList<Double>(lambdaInitial);
	}

	/**
	 * A combined function to evaluate that calls {@link #evaluateFC(List, List, List, List)} internally and stores the objective
	 * value in {@code obj}.
	 * @param x : Size of the list equal to {@link #getNumVars()}
	 * @param obj : Size of the list = 1
	 * @param c : Size of the list equal to {@link #getNumCons()}
	 * @param objGrad : Size of the list equal to {@link #getNumVars()}
	 * @param jac : Size of the list equal to {@link #getNNZJ()}
	 * @return {@code -502} if the objective value is NaN, {@code 0} otherwise.
	 */
	@Override
	public int evaluateFC(List<Double> x, List<Double> obj, List<Double> c, List<Double> objGrad, List<Double> jac) {
		// obj must already hold at least one element, because set(0, ...) does not grow the list.
		// The four-argument evaluateFC supplies the value.
		obj.set(0, evaluateFC(x, c, objGrad, jac));
		// The four-argument form returns only the objective value, so a NaN objective is the only
		// failure this wrapper can report, as -502.
		if (Double.isNaN(obj.get(0)))
			return KTRConstants.KTR_RC_EVAL_ERR;
		else
			return 0;
	}

	/**
	 * Method to evaluate gradients of the objective function and constraint functions. The default implementation returns -500.
	 * @param x : Size of the list equal to {@link #getNumVars()}
	 * @param objGrad : Size of the list equal to {@link #getNumVars()}
	 * @param jac : Size of the list equal to {@link #getNNZJ()}
	 * @return Status value indicating success/failure of the method. The return values are:
	 * <ul>
	 * <li>{@code 0} if success.</li>
	 * <li>If the function or gradient/Jacobian cannot be evaluated at the current <code>x</code> point, then the return value
	 * should be:<ul>
	 * <li>{@code < 0 } unrecoverable error which will cause KNITRO to terminate with a final status code.</li>
	 * <li>{@code > 0 } recoverable evaluation error and KNITRO will attempt to try a new point.</li></ul>
	 */
	@Override
	public int evaluateGA(List<Double> x, List<Double> objGrad, List<Double> jac) {
		// A negative status means an unrecoverable error, so a subclass that does not override
		// this ends the solve whenever gradients are requested.
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	/**
	 * <p>Method to evaluate the Hessian information for the objective and constraint functions. The default implementation does not
	 * provide any evaluation of the Hessian and returns -500.</p>
	 * @param x : Size of the list equal to {@link #getNumVars()}
	 * @param objScaler Objective function multiplier
	 * @param lambda : Lagrange multipliers of size equal to {@link #getNumVars()} + {@link #getNumCons()}
	 * @param hess : Size of the list equal to {@link #getNNZH()}
	 * @return Status value indicating success/failure of the method. The return values are:
	 * <ul>
	 * <li>{@code 0} if success.</li>
	 * <li>If the function or gradient/Jacobian cannot be evaluated at the current <code>x</code> point, then the return value
	 * should be:<ul>
	 * <li>{@code < 0 } unrecoverable error which will cause KNITRO to terminate with a final status code.</li>
	 * <li>{@code > 0 } recoverable evaluation error and KNITRO will attempt to try a new point.</li></ul>
	 */
	@Override
	public int evaluateHess(List<Double> x, double objScaler, List<Double> lambda, List<Double> hess) {
		// Same default as evaluateGA: without an override, any Hessian request returns the
		// unrecoverable status -500.
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	/**
	 * <p>Method to evaluate the product of the Hessian with a vector for the objective and constraint functions. The default
	 * implementation does not provide any evaluation and returns -500.</p>
	 * @param x : Size of the list equal to {@link #getNumVars()}
	 * @param objScaler Objective function multiplier
	 * @param lambda : Lagrange multipliers of size equal to {@link #getNumVars()} + {@link #getNumCons()}
	 * @param hessVector List of size equal to {@link #getNumVars()}
	 * @return Status value indicating success/failure of the method. The return values are:
	 * <ul>
	 * <li>{@code 0} if success.</li>
	 * <li>If the function or gradient/Jacobian cannot be evaluated at the current <code>x</code> point, then the return value
	 * should be:<ul>
	 * <li>{@code < 0 } unrecoverable error which will cause KNITRO to terminate with a final status code.</li>
	 * <li>{@code > 0 } recoverable evaluation error and KNITRO will attempt to try a new point.</li></ul>
	 */
	@Override
	public int evaluateHessianVector(List<Double> x, double objScaler, List<Double> lambda, List<Double> hessVector) {
		// Without an override, any Hessian-vector product request returns -500.
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	/**
	 * <p>Method to evaluate the residuals of a least squares model. The default implementation returns -500.</p>
	 * @param x : Size of the list equal to {@link #getNumVars()}
	 * @param res : Size of the list equal to {@link #getNumRes()}
	 * @return Status value indicating success/failure of the method. The return values are:
	 * <ul>
	 * <li>{@code 0} if success.</li>
	 * <li>If the function or gradient/Jacobian cannot be evaluated at the current <code>x</code> point, then the return value
	 * should be:<ul>
	 * <li>{@code < 0 } unrecoverable error which will cause KNITRO to terminate with a final status code.</li>
	 * <li>{@code > 0 } recoverable evaluation error and KNITRO will attempt to try a new point.</li></ul>
	 */
	@Override
	public int evaluateResidual(List<Double> x, List<Double> res) {
		// Returns -500 unless overridden, since this problem defines no residuals.
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	/**
	 * <p>Method to evaluate the Jacobian of the least squares model. The default implementation returns -500.</p>
	 * @param x : Size of the list equal to {@link #getNumVars()}
	 * @param jac : Size of the list equal to {@link #getNNZJ()}
	 * @return Status value indicating success/failure of the method. The return values are:
	 * <ul>
	 * <li>{@code 0} if success.</li>
	 * <li>If the function or gradient/Jacobian cannot be evaluated at the current <code>x</code> point, then the return value
	 * should be:<ul>
	 * <li>{@code < 0 } unrecoverable error which will cause KNITRO to terminate with a final status code.</li>
	 * <li>{@code > 0 } recoverable evaluation error and KNITRO will attempt to try a new point.</li></ul>
	 */
	@Override
	public int evaluateJacobian(List<Double> x, List<Double> jac) {
		// Returns -500 unless overridden; the least-squares Jacobian is not evaluated here.
		return KTRConstants.KTR_RC_CALLBACK_ERR;
	}

	/**
	 * Internal wrapper used to call the putstring callback routine.
	 * @see #setPutStringFunction(KTRPutString)
	 */
	@Override
	public final int getPutStringFunctionWrapper(String str, KTRISolver solver) {
		// There is no null check here. construct() installs a default KTRPutString, but passing
		// null to setPutStringFunction makes this call throw NullPointerException.
		return _putStringFunction.callbackFunction(str, solver);
	}

	/**
	 * Internal wrapper used to call the mip node callback routine.
	 * @see #setMipNodeCallback(KTRMipNodeCallback)
	 */
	@Override
	public final int getMipNodeCallbackWrapper(List<Double> x, List<Double> lambda, double obj, List<Double> c, List<Double> objGrad,
			List<Double> jac, List<Double> hessian, List<Double> hessVector, KTRISolver solver)
			throws KTRException, UnsupportedOperationException {
		// Only x, lambda, obj and c reach the callback; the gradient, Jacobian and Hessian
		// arguments are dropped.
		int ret = _mipNodeCallback.callbackFunction(x, lambda, obj, c, solver);
		// -500 becomes a KTRException; every other value, negative or not, is returned unchanged.
		if (ret == KTRConstants.KTR_RC_CALLBACK_ERR) {
			throw new KTRException("Error " + ret + " in mip node callback.");
		}
		return ret;
	}

	/**
	 * Internal wrapper used to call the multistart process callback routine.
	 * @see #setMSProcessCallback(KTRMSProcessCallback)
	 */
	@Override
	public final int getMSProcessCallbackWrapper(List<Double> x, List<Double> lambda, double obj, List<Double> c, List<Double> objGrad,
			List<Double> jac, List<Double> hessian, List<Double> hessVector, KTRISolver solver) throws KTRException {
		// Forwards the same four values as the mip node wrapper, but returns every status, -500
		// included, without throwing.
		return _msProcessCallback.callbackFunction(x, lambda, obj, c, solver);
	}

	/**
	 * Internal wrapper used to call the multistart initpt callback routine.
	 * @see #setMSInitPtCallback(KTRMsInitptCallback)
	 */
	@Override
	public final int getMSInitPtCallbackWrapper(int nSolveNumber, List<Double> xLoBnds, List<Double> xUpBnds, List<Double> x,
			List<Double> lambda, KTRISolver solver) {
		return _msInitPtCallback.callbackFunction(nSolveNumber, xLoBnds, xUpBnds, x, lambda, solver);
	}

	/**
	 * Internal wrapper used to call the newpt functions.
	 * @see #setNewPointCallback(KTRNewptCallback)
	 */
	@Override
	public final int getNewPointCallbackWrapper(List<Double> x, List<Double> lambda, double obj, List<Double> c, List<Double> objGrad,
			List<Double> jac, KTRISolver solver) throws KTRException {
		// Unlike the mip node and multistart wrappers, this one also passes the gradient and
		// Jacobian values through.
		return _newPointCallback.callbackFunction(x, lambda, obj, c, objGrad, jac, solver);
	}

	/**
	 * Sets the callback method for the user newpt routine.
	 * @param newPointCallback The user replaced callback for the newpt routine.
	 */
	public final void setNewPointCallback(KTRNewptCallback newPointCallback) {
		// Replaces the default set in construct(); the value is stored as given, without a null
		// check.
		this._newPointCallback = newPointCallback;
	}

	/**
	 * Sets the callback method for the multistart solve process routine.
	 * @param MSProcessCallback The user replaced callback for the multistart solve process routine.
	 */
	public final void setMSProcessCallback(KTRMSProcessCallback MSProcessCallback) {
		this._msProcessCallback = MSProcessCallback;
	}

	/**
	 * Sets the callback method for the put string routine.
	 * @param putStringFunction The user replaced callback for the put string routine.
	 */
	@Override
	public final void setPutStringFunction(KTRPutString putStringFunction) {
		this._putStringFunction = putStringFunction;
	}

	/**
	 * Sets the callback method for the multistart initial point callback function.
	 * @param MSInitPtCallback - The user replaced callback for the multistart initial point function.
	 */
	public final void setMSInitPtCallback(KTRMsInitptCallback MSInitPtCallback) {
		this._msInitPtCallback = MSInitPtCallback;
	}

	/**
	 * Sets the callback method for the mip node routine.
	 * @param mipNodeCallback The user replaced callback for the mip node routine.
	 */
	public final void setMipNodeCallback(KTRMipNodeCallback mipNodeCallback) {
		this._mipNodeCallback = mipNodeCallback;
	}

	// Fills the Jacobian pattern with every (constraint, variable) pair, constraint-major.
	private void setDenseJacobian() {

		// n * m entries, so 3 variables and 2 constraints give 6.
		this._jacIndexCons = new ArrayList<Integer>(Collections.nCopies(this.getNumVars() * this.getNumCons(), 0));
		this._jacIndexVars = new ArrayList<Integer>(Collections.nCopies(this.getNumVars() * this.getNumCons(), 0));
		for (int i = 0; i < this.getNumVars(); i++) {
			for (int j = 0; j < this.getNumCons(); j++) {
				// Entry j * n + i pairs constraint j with variable i. With n = 3, entry 4 is
				// constraint 1, variable 1, and entries 0 to 2 all belong to constraint 0.
				this._jacIndexCons.set(j * this.getNumVars() + i, j);
				this._jacIndexVars.set(j * this.getNumVars() + i, i);
			}
		}
	}

	/**
	 * Creates every field, so no getter or wrapper sees null after construction. The variables and
	 * constraints must exist here before any size is read.
	 */
	private void construct(int n, int m, int nnzJ, int nnzH) {

		this._complementarityIndexList1 = new ArrayList<Integer>();
		this._complementarityIndexList2 = new ArrayList<Integer>();
		this._constraints = new KTRConstraints(m);

		this._lambdaInitial = new ArrayList<Double>();
		this._hessIndexCols = new ArrayList<Integer>(Collections.nCopies(nnzH, 0));
		this._hessIndexRows = new ArrayList<Integer>(Collections.nCopies(nnzH, 0));
		this._jacIndexCons = new ArrayList<Integer>(Collections.nCopies(nnzJ, 0));
		this._jacIndexVars = new ArrayList<Integer>(Collections.nCopies(nnzJ, 0));
		this._objective = new KTRObjective();
		this._variables = new KTRVariables(n);
		this._xInitial = new ArrayList<Double>();

		// Default callback objects let the wrappers run before any callback setter is called.
		this._msProcessCallback = new KTRMSProcessCallback();
		this._mipNodeCallback = new KTRMipNodeCallback();
		this._newPointCallback = new KTRNewptCallback();
		this._msInitPtCallback = new KTRMsInitptCallback();
		this._putStringFunction = new KTRPutString();
	}
}
