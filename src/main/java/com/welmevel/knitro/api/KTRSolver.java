/*
 * Wraps a native solver context for one problem. Settings, solves and result queries go to the
 * native library, and any nonzero return code becomes a KTRException. Each constructor calls
 * construct, which checks the license, sets the gradient and Hessian options, sizes the shared
 * _xValues and _lambdaValues buffers and initializes the native problem. isMipProblem takes the
 * integrality-relaxed flag into account and chooses between the mixed-integer and continuous
 * native calls in both initProblem and resolve. initCallbacks registers inner callback objects
 * that wrap native pointers in lists and pass each evaluation request to the problem's evaluateFC,
 * evaluateGA, evaluateHess, evaluateHessianVector or MIP-node handler.
 */
package com.welmevel.knitro.api;

import com.welmevel.knitro.api.data.KTRDoubleArray;
import com.sun.jna.Pointer;

import java.util.ArrayList;
import java.util.List;

public final class KTRSolver extends KTRISolver
{
  /**
   * is this an integrality relaxed version of the current problem.
   */
  private boolean       _integralityRelaxed = false;
  /**
   * Read only by initCallbacks and set only by useMipNodeCallback, so the flag has an effect only
   * if it is set before initCallbacks runs.
   */
  private boolean       _useMipNodeCallback = false;
  /**
   * The registered callback objects are held in fields so they stay reachable while the native
   * library holds them. Under JNA, a callback object that has been garbage collected can no longer
   * be invoked from native code.
   */
  private CallbackMipNode _callbackMipNode;
  private CallbackEvalFC  _evalFCCallback;
  private CallbackEvalGA  _evalGACallback;
  private CallbackEvalHess _evalHessCallback;

  /**
   * non-ZLM constructor
   */
  public KTRSolver(KTRIProblem problem,int gradopt,int hessopt) throws KTRException
  {
    // The superclass constructor runs first, so _problem and the native context exist before
    // construct reads them.
    super(problem,gradopt,hessopt);
    // construct calls initProblem here, while _integralityRelaxed still has its initial value of
    // false, so the native problem type is fixed by the problem's own MIP status.
    construct(gradopt,hessopt);
  }
  /**
   * ZLM constructor
   */
  public KTRSolver(ZLM zlm,KTRIProblem problem,int gradopt,int hessopt) throws KTRException
  {
    super(zlm,problem,gradopt,hessopt);
    construct(gradopt,hessopt);
  }
  /**
   * non-ZLM constructor - the default values for gradopt and hessopt are 1.
   */
  public KTRSolver(KTRIProblem problem) throws KTRException
  {
    super(problem);
    // The no-argument construct supplies the exact gradient and Hessian options.
    construct();
  }
  /**
   * ZLM constructor - the default values for gradopt and hessopt are 1.
   */
  public KTRSolver(ZLM zlm,KTRIProblem problem) throws KTRException
  {
    super(zlm,problem);
    construct();
  }

  /**
   * request that the MIP node callback be registered
   */
  public void useMipNodeCallback()
  {
    // Only sets the flag; registration happens later, when initCallbacks reads it.
    _useMipNodeCallback = true;
  }
  public void setConScaling(List<Double> cScaleFactors,List<Double> ccScaleFactors) throws KTRException
  {
    // A null or empty list is passed to the native call as null. Unlike setFeasTols, no length
    // check is made here, so a wrong length is caught only through the native return code.
    double[] cScaleFactorsArr = null;
    if (cScaleFactors != null && cScaleFactors.size()!=0)
    {
      cScaleFactorsArr = listToDoubleArray(cScaleFactors);
    }
    double[] ccScaleFactorsArr = null;
    if (ccScaleFactors != null && ccScaleFactors.size()!=0)
    {
      ccScaleFactorsArr = listToDoubleArray(ccScaleFactors);
    }
    // A nonzero return code is turned into a KTRException carrying createErrorMessage's text for
    // that code; zero means success.
    int returnCode = nativeMethods.KTR_set_con_scalings(_kc, cScaleFactorsArr, ccScaleFactorsArr);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
  }
  public void setIntVarStrategy(int xIndex, int xStrategy) throws KTRException
  {
    // The index and strategy are passed through unchecked, so range errors show up only as a
    // nonzero native return code.
    int returnCode = nativeMethods.KTR_mip_set_intvar_strategy(_kc, xIndex, xStrategy);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
  }
  public void setFeasTols(List<Double> cFeasTols,List<Double> xFeasTols,List<Double> ccFeasTols) throws KTRException
  {
    // Each non-null list must match its expected count exactly: cFeasTols the constraint count,
    // xFeasTols the variable count and ccFeasTols the complementarity count. For example, with 4
    // constraints an empty cFeasTols throws, because 0 != 4.
    if ((cFeasTols!=null) && (cFeasTols.size()!=getProblem().getNumCons())){
      String message = String.format("%1$s has length %2$s. Expected length %3$s","cFeasTols",cFeasTols.size(),getProblem().getNumCons());
      throw new KTRException(message);
    }
    if ((xFeasTols!=null) && (xFeasTols.size()!=getProblem().getNumVars())){
      String message = String.format("%1$s has length %2$s. Expected length %3$s","xFeasTols",xFeasTols.size(),getProblem().getNumVars());
      throw new KTRException(message);
    }
    if ((ccFeasTols!=null) && (ccFeasTols.size()!=getProblem().getNumCompCons())){
      String message = String.format("%1$s has length %2$s. Expected length %3$s","ccFeasTols",ccFeasTols.size(),getProblem().getNumCompCons());
      throw new KTRException(message);
    }
    // After the checks above, an empty list reaches this point only when its expected count is
    // zero. Both an empty list and a null list are passed to the native call as null.
    double[] cFeasTolsArr = null;
    if (cFeasTols != null && cFeasTols.size()!=0)
    {
      cFeasTolsArr = listToDoubleArray(cFeasTols);
    }
    double[] xFeasTolsArr = null;
    if (xFeasTols != null && xFeasTols.size()!=0)
    {
      xFeasTolsArr = listToDoubleArray(xFeasTols);
    }
    double[] ccFeasTolsArr = null;
    if (ccFeasTols != null && ccFeasTols.size()!=0)
    {
      ccFeasTolsArr = listToDoubleArray(ccFeasTols);
    }
    int returnCode = nativeMethods.KTR_set_feastols(_kc,cFeasTolsArr,xFeasTolsArr,ccFeasTolsArr);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
  }
  public void setNames(String objName,List<String> varNames,List<String> conNames) throws KTRException
  {
    // objName is neither checked nor converted and goes to the native call as given; only the two
    // name lists are length-checked.
    if ((varNames!=null) && (varNames.size()!=getProblem().getNumVars())){
      String message = String.format("%1$s has length %2$s. Expected length %3$s","varNames",varNames.size(),getProblem().getNumVars());
      throw new KTRException(message);
    }
    if ((conNames!=null) && (conNames.size()!=getProblem().getNumCons())){
      String message = String.format("%1$s has length %2$s. Expected length %3$s","conNames",conNames.size(),getProblem().getNumCons());
      throw new KTRException(message);
    }
    String[] varNamesArr = null;
    if (varNames != null && varNames.size()!=0)
    {
      varNamesArr = listToStringArray(varNames);
    }
    String[] conNamesArr = null;
    if (conNames != null && conNames.size()!=0)
    {
      conNamesArr = listToStringArray(conNames);
    }
    int returnCode = nativeMethods.KTR_set_names(_kc,objName,varNamesArr,conNamesArr);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
  }
  @Override
  public void restart(List<Double> xInitial,List<Double> lambdaInitial) throws KTRException
  {
    // A null list skips its check and is passed as null. lambdaInitial must have length numVars +
    // numCons; for example, 3 variables and 2 constraints need 5 values.
    if ((xInitial!=null) && (xInitial.size()!=getProblem().getNumVars())){
      String message = String.format("%1$s has length %2$s. Expected length %3$s","xInitial",xInitial.size(),getProblem().getNumVars());
      throw new KTRException(message);
    }
    if ((lambdaInitial!=null) && (lambdaInitial.size()!=getProblem().getNumVars()+getProblem().getNumCons())){
      String message = String.format("%1$s has length %2$s. Expected length %3$s","lambdaInitial",lambdaInitial.size(),getProblem().getNumVars()+getProblem().getNumCons());
      throw new KTRException(message);
    }
    double[] xInitialArr = null;
    if (xInitial != null && xInitial.size()!=0)
    {
      xInitialArr = listToDoubleArray(xInitial);
    }
    double[] lambdaInitialArr = null;
    if (lambdaInitial != null && lambdaInitial.size()!=0)
    {
      lambdaInitialArr = listToDoubleArray(lambdaInitial);
    }
    int returnCode = nativeMethods.KTR_restart(_kc, xInitialArr, lambdaInitialArr);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
  }
  public int getNumberFCEvals() throws KTRException
  {
    // The counter getters throw when the native count is negative and otherwise return it
    // unchanged. Zero is a valid result.
    int result =  nativeMethods.KTR_get_number_FC_evals(_kc);
    if(result<0)throw new KTRException("Error: "+"GetNumberFCEvals"+" returned negative value");
    else return result;
  }
  public int getNumberGAEvals() throws KTRException
  {
    int result =  nativeMethods.KTR_get_number_GA_evals(_kc);
    if(result<0)throw new KTRException("Error: "+"GetNumberGAEvals"+" returned negative value");
    else return result;
  }
  public int getNumberHEvals() throws KTRException
  {
    int result =  nativeMethods.KTR_get_number_H_evals(_kc);
    if(result<0)throw new KTRException("Error: "+"GetNumberHEvals"+" returned negative value");
    else return result;
  }
  public int getNumberHVEvals() throws KTRException
  {
    int result =  nativeMethods.KTR_get_number_HV_evals(_kc);
    if(result<0)throw new KTRException("Error: "+"GetNumberHVEvals"+" returned negative value");
    else return result;
  }
  public double getAbsFeasError() throws KTRException
  {
    // The feasibility errors follow the same rule: a negative value throws, while zero and
    // positive values are returned.
    double result =  nativeMethods.KTR_get_abs_feas_error(_kc);
    if(result<0)throw new KTRException("Error: "+"GetAbsFeasError"+" returned negative value");
    else return result;
  }
  public double getRelFeasError() throws KTRException
  {
    double result =  nativeMethods.KTR_get_rel_feas_error(_kc);
    if(result<0)throw new KTRException("Error: "+"GetRelFeasError"+" returned negative value");
    else return result;
  }
  public List<Double> getConstraintValues() throws KTRException
  {
    // The buffer is sized from the problem's constraint count, filled by the native call and then
    // converted to a list.
    double[] c = new double[getProblem().getNumCons()];
    int returnCode = nativeMethods.KTR_get_constraint_values(_kc,c);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
    return doubleArrayToList(c);
  }
  @Override
  public List<Double> getJacobianValues() throws KTRException
  {
    // The buffer holds one value per Jacobian nonzero, using the getNNZJ count that was passed to
    // the native problem in initProblem.
    double[] jac = new double[getProblem().getNNZJ()];
    int returnCode = nativeMethods.KTR_get_jacobian_values(_kc,jac);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
    return doubleArrayToList(jac);
  }
  public void mipSetBranchingPriorities(List<Integer> xPriorities) throws KTRException
  {
    // Unlike the other setters, this one does not accept null: calling size() on a null list
    // throws a NullPointerException before any native call.
    if (xPriorities.size()!=getProblem().getNumVars()){
      String message = String.format("%1$s has length %2$s. Expected length %3$s","xPriorities",xPriorities.size(),getProblem().getNumVars());
      throw new KTRException(message);
    }
    int returnCode = nativeMethods.KTR_mip_set_branching_priorities(_kc,listToIntArray(xPriorities));
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
  }
  public int getMipNumNodes() throws KTRException
  {
    // The MIP node count, solve count and gaps use the same negative-value check as the other
    // getters.
    int result =  nativeMethods.KTR_get_mip_num_nodes(_kc);
    if(result<0)throw new KTRException("Error: "+"GetMipNumNodes"+" returned negative value");
    else return result;
  }
  public int getMipNumSolves() throws KTRException
  {
    int result =  nativeMethods.KTR_get_mip_num_solves(_kc);
    if(result<0)throw new KTRException("Error: "+"GetMipNumSolves"+" returned negative value");
    else return result;
  }
  public double getMipAbsGap() throws KTRException
  {
    double result =  nativeMethods.KTR_get_mip_abs_gap(_kc);
    if(result<0)throw new KTRException("Error: "+"GetMipAbsGap"+" returned negative value");
    else return result;
  }
  public double getMipRelGap() throws KTRException
  {
    double result =  nativeMethods.KTR_get_mip_rel_gap(_kc);
    if(result<0)throw new KTRException("Error: "+"GetMipRelGap"+" returned negative value");
    else return result;
  }
  public double getMipIncumbentObj()
  {
    // The three objective queries return the native value directly, without any sign or
    // return-code check.
    return nativeMethods.KTR_get_mip_incumbent_obj(_kc);
  }
  public double getMipRelaxationBnd()
  {
    return nativeMethods.KTR_get_mip_relaxation_bnd(_kc);
  }
  public double getMipLastNodeObj()
  {
    return nativeMethods.KTR_get_mip_lastnode_obj(_kc);
  }
  public List<Double> getMipIncumbentX() throws KTRException
  {
    // The buffer is sized by the variable count and filled by the native call.
    double[] x = new double[getProblem().getNumVars()];
    int returnCode = nativeMethods.KTR_get_mip_incumbent_x(_kc,x);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
    return doubleArrayToList(x);
  }
  /**
   * set to true if you want the current solver instance to solve an mip problem
   * relaxation instead
   */
  public void setIntegralityRelaxed(boolean integralityRelaxed)
  {
    // isMipProblem reads this flag on every call, so a change affects the next resolve; the
    // problem type chosen in initProblem during construction is left as it was.
    _integralityRelaxed = integralityRelaxed;
  }
  private void setMipNodeCallback() throws KTRException
  {
    // A new callback object replaces any earlier one held in the field before it is registered.
    _callbackMipNode = new CallbackMipNode(this);
    int returnCode = nativeMethods.KTR_set_mip_node_callback(_kc,_callbackMipNode);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
  }
  @Override
  protected int resolve(boolean resetVariableBounds) throws KTRException
  {
    // evalStatus is always passed to the solve call as 0.
    int evalStatus = 0;
    // When requested, the problem's current bound lists go through chgVarBnds before the solve.
    if (resetVariableBounds){
      chgVarBnds(_problem.getVarLoBnds(),_problem.getVarUpBnds());
    }
    int returnCode = 0;
    // The mixed-integer solve is used unless integrality is relaxed or the problem is not MIP. The
    // native return code is returned as it is rather than thrown, so the caller decides what it
    // means.
    if(isMipProblem())
        returnCode =  nativeMethods.KTR_mip_solve(_kc,_xValues,_lambdaValues,evalStatus,_obj,null,null,null,null,null,null);
    else
        returnCode =  nativeMethods.KTR_solve(_kc,_xValues,_lambdaValues,evalStatus,_obj,null,null,null,null,null,null);
    return returnCode;
  }
  @Deprecated
  private void addCompCons() throws KTRException
  {
    // Only delegates to setCompCons.
    setCompCons();
  }
  private void setCompCons() throws KTRException
  {
    // The two index lists pair up by position, so they must have equal length. The pair count
    // passed to the native call is the first list's size; for example, [0,2] and [1,3] give two
    // pairs, (0,1) and (2,3).
    List<Integer> indexList1 = _problem.complementarityIndexList1();
    List<Integer> indexList2 = _problem.complementarityIndexList2();
    if (indexList1.size()!=indexList2.size()){
      String message = String.format("Error: indexList1 has length %1$s, indexList2 has length %2$s",indexList1.size(),indexList2.size());
      throw new KTRException(message);
    }
    int returnCode = nativeMethods.KTR_set_compcons(_kc,indexList1.size(),listToIntArray(indexList1),listToIntArray(indexList2));
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
  }
  @Override
  protected void initCallbacks() throws KTRException
  {
    // Optional callbacks are registered only when their flags are set; the three evaluation
    // callbacks below are always registered.
    if (_useMipNodeCallback){
      setMipNodeCallback();
    }
    if (_useMsInitptCallback){
      setMsInitptCallback();
    }
    if (_useMsProcessCallback){
      setMsProcessCallback();
    }
    if (_useNewptCallback){
      setNewptCallback();
    }
    // The function, gradient and Hessian callbacks are registered in that order. The first nonzero
    // return code throws, so any callbacks after it stay unregistered.
    _evalFCCallback = new CallbackEvalFC(this);
    int returnCode = nativeMethods.KTR_set_func_callback(_kc,_evalFCCallback);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
    _evalGACallback = new CallbackEvalGA(this);
    returnCode = nativeMethods.KTR_set_grad_callback(_kc,_evalGACallback);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
    _evalHessCallback = new CallbackEvalHess(this);
    returnCode = nativeMethods.KTR_set_hess_callback(_kc,_evalHessCallback);
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
  }
  private void construct() throws KTRException
  {
    // Supplies the exact gradient and Hessian options for constructors that take neither.
    construct(KTRConstants.KTR_GRADOPT_EXACT, KTRConstants.KTR_HESSOPT_EXACT);
  }
  private void construct(int gradopt, int hessopt) throws KTRException
  {
    // The license is checked before any parameter is set or the problem is initialized.
    checkValidKnitroLicense();
    setParam(KTRConstants.KTR_PARAM_GRADOPT, gradopt);
    setParam(KTRConstants.KTR_PARAM_HESSOPT, hessopt);
    // The buffers are allocated before initProblem and reused by resolve. x holds one value per
    // variable; lambda holds one per variable plus one per constraint, so 3 variables and 2
    // constraints give 5 multipliers.
    _xValues = new double[_problem.getNumVars()];
    _lambdaValues = new double[_problem.getNumVars()+_problem.getNumCons()];
    initProblem();
  }
  private boolean isMipProblem()
  {
    // Relaxation overrides the problem's own MIP status, so a relaxed MIP problem takes the
    // continuous init and solve paths.
    if (_integralityRelaxed)
      return false;
    return getProblem().isMipProblem();
  }
  //---------------------------------------------------------------------
  //   INNER CLASSES
  //---------------------------------------------------------------------
  private class CallbackEvalFC implements KTRLibrary.KTR_callback
  {
    private KTRSolver _solver;
    CallbackEvalFC(KTRSolver solver){
      _solver = solver;
    }
    @Override
    public int apply(int evalRequestCode,int n,int m,int nnzJ,int nnzH,
                     Pointer xPointer,Pointer lambdaPointer,Pointer objPointer,Pointer cPointer,
                     Pointer objGradPointer,Pointer jacPointer,Pointer hessianPointer,
                     Pointer hessVectorPointer,Pointer userParams)
    {
      // Only the function-and-constraint request code is accepted. Any other code prints a message
      // and returns the callback error code without calling the problem.
      if (evalRequestCode != KTRConstants.KTR_RC_EVALFC) {
        System.out.println("*** callbackEvalFC incorrectly called with eval code " + evalRequestCode);
        return KTRConstants.KTR_RC_CALLBACK_ERR;
      } else {
        // Each list wraps the native memory at its pointer with a length: n for x and the
        // objective gradient, m for the constraints and nnzJ for the Jacobian.
        List<Double> x = new KTRDoubleArray(xPointer,n,true);
        List<Double> c = new KTRDoubleArray(cPointer,m,false);
        List<Double> objGrad = new KTRDoubleArray(objGradPointer,n,false);
        List<Double> jac = new KTRDoubleArray(jacPointer,nnzJ,false);
        // The objective is passed through a one-element list that starts at 0.0. evaluateFC is
        // expected to replace element 0, and that value is copied to native memory only after the
        // call returns.
        List<Double> obj = new ArrayList<Double>(1);
        obj.add(0.0);
        int status = _solver.getProblem().evaluateFC(x,obj,c,objGrad,jac);
        // Adding or removing an element changes the size: for example, obj.add(v) leaves two
        // elements, so the callback returns the error code and writes nothing to objPointer.
        if (obj.size()!=1){
          System.err.println("[Error] Objective list has more than one element. Please make sure to use" +
              "obj.set(0, value) to set the objective and not append any element to the list.");
          return KTRConstants.KTR_RC_CALLBACK_ERR;
        }
        objPointer.setDouble(0,obj.get(0));
        // The status from evaluateFC goes back to the native library unchanged.
        return status;
      }
    }
  }
  private class CallbackMipNode implements KTRLibrary.KTR_callback
  {
    private KTRSolver _solver;
    CallbackMipNode(KTRSolver solver){
      _solver = solver;
    }
    @Override
    public int apply(int evalRequestCode,int n,int m,int nnzJ,int nnzH,
                     Pointer xPointer,Pointer lambdaPointer,Pointer objPointer,Pointer cPointer,
                     Pointer objGradPointer,Pointer jacPointer,Pointer hessianPointer,
                     Pointer hessVectorPointer,Pointer userParams) throws KTRException
    {
      // No request-code check is made here. x (length n), lambda (length n+m) and c (length m) are
      // always wrapped, and the objective is read as a single scalar.
      List<Double> x = new KTRDoubleArray(xPointer,n,true);
      List<Double> lambda = new KTRDoubleArray(lambdaPointer,n+m,true);
      double obj = objPointer.getDouble(0);
      List<Double> c = new KTRDoubleArray(cPointer,m,true);
      // Each optional array becomes a null list when its pointer is null, so the problem's node
      // handler must accept null for objGrad, jac, hessian and hessVector.
      List<Double> objGrad = null;
      if (objGradPointer !=null)
        objGrad = new KTRDoubleArray(objGradPointer,n,true);
      List<Double> jac = null;
      if (jacPointer != null)
         jac = new KTRDoubleArray(jacPointer,nnzJ,true);
      List<Double> hessian = null;
      if (hessianPointer != null)
         hessian = new KTRDoubleArray(hessianPointer,nnzH,true);
      List<Double> hessVector = null;
      if (hessVectorPointer != null)
         hessVector = new KTRDoubleArray(hessVectorPointer,n,true);
      // The solver itself is passed to the problem's handler, and the handler's result is returned
      // as the callback's status.
      return _solver.getProblem().getMipNodeCallbackWrapper(x,lambda,obj,c,objGrad,jac,hessian,hessVector,_solver);
    }
  }
  private class CallbackEvalGA implements KTRLibrary.KTR_callback
  {
    private KTRSolver _solver;
    CallbackEvalGA(KTRSolver solver){
      _solver = solver;
    }
    @Override
    public int apply(int evalRequestCode,int n,int m,int nnzJ,int nnzH,
                     Pointer xPointer,Pointer lambdaPointer,Pointer objPointer,Pointer cPointer,
                     Pointer objGradPointer,Pointer jacPointer,Pointer hessianPointer,
                     Pointer hessVectorPointer,Pointer userParams)
    {
      // As in the function callback, a wrong request code prints a message and returns the
      // callback error code.
      if (evalRequestCode != KTRConstants.KTR_RC_EVALGA) {
        System.out.println("*** callbackEvalGA incorrectly called with eval code" + evalRequestCode);
        return KTRConstants.KTR_RC_CALLBACK_ERR;
      } else {
        List<Double> x = new KTRDoubleArray(xPointer,n,true);
        List<Double> objGrad = new KTRDoubleArray(objGradPointer,n,false);
        List<Double> jac = new KTRDoubleArray(jacPointer,nnzJ,false);
        // Only x, the objective gradient (length n) and the Jacobian (length nnzJ) are wrapped;
        // the status from evaluateGA is returned unchanged.
        return _solver.getProblem().evaluateGA(x,objGrad,jac);
      }
    }
  }
  private class CallbackEvalHess implements KTRLibrary.KTR_callback
  {
    private KTRSolver _solver;
    CallbackEvalHess(KTRSolver solver){
      _solver = solver;
    }
    @Override
    public int apply(int evalRequestCode,int n,int m,int nnzJ,int nnzH,
                     Pointer xPointer,Pointer lambdaPointer,Pointer objPointer,Pointer cPointer,
                     Pointer objGradPointer,Pointer jacPointer,Pointer hessianPointer,
                     Pointer hessVectorPointer,Pointer userParams)
    {
      // x and lambda are wrapped before the request code is examined, so this happens even when
      // the code turns out to be invalid.
      List<Double> x = new KTRDoubleArray(xPointer,n,true);
      List<Double> lambda = new KTRDoubleArray(lambdaPointer,n+m,true);
      int returnCode = 0;
      // Full-Hessian requests wrap nnzH values and Hessian-vector requests wrap n values; each is
      // handled with and without the objective term.
      switch(evalRequestCode) {
        case KTRConstants.KTR_RC_EVALH:
          List<Double> hessian = new KTRDoubleArray(hessianPointer,nnzH,false);
          // The second argument is the objective factor: 1.0 includes the objective term, and 0.0
          // in the _NO_F cases leaves it out.
          returnCode = _solver.getProblem().evaluateHess(x,1.0,lambda,hessian);
          break;
        case KTRConstants.KTR_RC_EVALHV:
          List<Double> hessVector = new KTRDoubleArray(hessVectorPointer,n,false);
          returnCode =_solver.getProblem().evaluateHessianVector(x,1.0,lambda,hessVector);
          break;
        case KTRConstants.KTR_RC_EVALH_NO_F:
          // hessian and hessVector are declared in the first two cases but are in scope for the
          // whole switch. The last two cases only assign them, so moving those declarations
          // breaks compilation.
          hessian = new KTRDoubleArray(hessianPointer,nnzH,false);
          returnCode = _solver.getProblem().evaluateHess(x,0.0,lambda,hessian);
          break;
        case KTRConstants.KTR_RC_EVALHV_NO_F:
          hessVector = new KTRDoubleArray(hessVectorPointer,n,false);
          returnCode =_solver.getProblem().evaluateHessianVector(x,0.0,lambda,hessVector);
          break;
        default:
          // An unknown code returns the error code directly, without passing through returnCode.
          System.out.println("*** callbackEvalHess incorrectly called with eval code " + evalRequestCode);
          return KTRConstants.KTR_RC_CALLBACK_ERR;
      }
      return returnCode;
    }
  }
  /**
   * Called by constructor.
   */
  @Override
  void initProblem() throws KTRException
  {
    // An empty initial point or multiplier list is passed to the native call as null.
    double[] xInitArr = listToDoubleArray(getProblem().getXInitial());
    if(xInitArr.length==0) xInitArr = null;
    double[] lambdaInitArr = listToDoubleArray(getProblem().getLambdaInitial());
    if(lambdaInitArr.length==0) lambdaInitArr = null;
    int returnCode = 0;
    // The MIP form also passes the objective function type, the variable types and the constraint
    // function types. Both forms pass the same bounds, sparsity patterns and initial values.
    if(isMipProblem()){
      returnCode =  nativeMethods.KTR_mip_init_problem(_kc,
          getProblem().getNumVars(),
          getProblem().getObjGoal(),
          getProblem().getObjType(),
          getProblem().getObjFnType(),
          listToIntArray(getProblem().getVarTypes()),
          listToDoubleArray(getProblem().getVarLoBnds()),
          listToDoubleArray(getProblem().getVarUpBnds()),
          getProblem().getNumCons(),
          listToIntArray(getProblem().getConTypes()),
          listToIntArray(getProblem().getConFnTypes()),
          listToDoubleArray(getProblem().getConLoBnds()),
          listToDoubleArray(getProblem().getConUpBnds()),
          getProblem().getNNZJ(),
          listToIntArray(getProblem().getJacIndexVars()),
          listToIntArray(getProblem().getJacIndexCons()),
          getProblem().getNNZH(),
          listToIntArray(getProblem().getHessIndexRows()),
          listToIntArray(getProblem().getHessIndexCols()),
          xInitArr,
          lambdaInitArr);
    }
    else{
      returnCode =  nativeMethods.KTR_init_problem(_kc,
          getProblem().getNumVars(),
          getProblem().getObjGoal(),
          getProblem().getObjType(),
          listToDoubleArray(getProblem().getVarLoBnds()),
          listToDoubleArray(getProblem().getVarUpBnds()),
          getProblem().getNumCons(),
          listToIntArray(getProblem().getConTypes()),
          listToDoubleArray(getProblem().getConLoBnds()),
          listToDoubleArray(getProblem().getConUpBnds()),
          getProblem().getNNZJ(),
          listToIntArray(getProblem().getJacIndexVars()),
          listToIntArray(getProblem().getJacIndexCons()),
          getProblem().getNNZH(),
          listToIntArray(getProblem().getHessIndexRows()),
          listToIntArray(getProblem().getHessIndexCols()),
          xInitArr,
          lambdaInitArr);
    }
    // A failed initialization throws before any complementarity constraints are set.
    if(returnCode!=0){
      throw new KTRException(createErrorMessage(returnCode));
    }
    // Complementarity pairs are set only after the native problem exists, and only when there is
    // at least one pair.
    if (_problem.getNumCompCons() > 0) setCompCons();
  }
}
