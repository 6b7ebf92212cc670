package com.welmevel.knitro.api;

import com.welmevel.knitro.api.data.KTRDoubleArray;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Solver class.
 */
public abstract class KTRISolver
{
    ///////////////////////// SOLVER VARIABLES ///////////////////////////////////////


    /**
     * Native methods.
     */
    protected KTRLibrary nativeMethods;

    /**
     * Solution coordinates.
     */
    protected double[] _xValues;

    /**
     * Final lambda.
     */
    protected double[] _lambdaValues;

    /**
     * KTR pointer.
     */
    protected KTRLibrary.KTR_context_ptr _kc;

    /**
     * Pointer to the problem to solve.
     */
    protected KTRIProblem _problem;

    /**
     * true if {@code solve} has never been called, false otherwise.
     */
    protected boolean _initialSolveCall = true;

    /**
     * true if a multistart initpt callback is defined.
     * This callback is used for multistart experiments when the user wants to use Java to define
     * the new initial point.
     */
    protected boolean _useMsInitptCallback = false;

    /**
     * true iff a multistart process callback is defined.
     * This callback is used for multistart experiments when Java needs access to the output of the
     * multistart experiment.
     */
    protected boolean _useMsProcessCallback = false;

    /**
     * true iff _callbackNewPoint is defined. This callback is used to define a callback re
     * evaluating x, lambda, obj, c, objGrad and jac.
     */
    protected boolean _useNewptCallback = false;

    /**
     * Objective value.
     */
    protected double[] _obj = new double[1];

    /**
     * line separator.
     */
    protected static final String lineSeparator = System.getProperty ( "line.separator" );

    /**
     * Callback to redirect output to Java.
     */
    protected CallbackRedirectOutput _callbackRedirectOutput;

    /**
     * @see #useMSInitptCallback()
     */
    private CallbackMSInitPt _callbackMSInitPt;

    /**
     * @see #useMSProcessCallback()
     */
    private CallbackMSProcess _callbackMSProcess;

    /**
     * @see #useNewptCallback()
     */
    private CallbackNewPt _callbackNewPoint;

    /////////////////////// CLASS METHODS ////////////////////////////////////////////


    abstract void initProblem ( )
            throws KTRException;


    /**
     * Constructor.
     *
     * @param problem the problem to be solved.
     *
     * @throws KTRException if the native Knitro library cannot be loaded.
     */
    public KTRISolver ( KTRIProblem problem, int gradopt, int hessopt )
            throws KTRException
    {
        // The shared native library must be bound before any KTR_* call below uses nativeMethods.
        loadNativeKnitroLibrary ( );
        _problem = problem;
        // The output wrapper is probed once with an empty string. A result of -500 means no Java
        // redirect: a plain context is created and Knitro output is not routed through the
        // problem. Any other result installs the redirect callback.
        if ( problem.getPutStringFunctionWrapper ( "", this ) != KTRConstants.KTR_RC_CALLBACK_ERR )
        {
            // The callback is kept in a field so it stays strongly reachable while the native
            // context holds it. JNA may collect an unreferenced callback object, after which
            // native calls into it fail.
            _callbackRedirectOutput = new CallbackRedirectOutput ( this );
            _kc = nativeMethods.KTR_new_puts ( _callbackRedirectOutput, null );
        }
        else
        {
            _kc = nativeMethods.KTR_new ( );
        }
    }


    /**
     * Constructor.
     *
     * @param zlm Knitro licence manager
     * @param problem the problem to be solved.
     *
     * @throws KTRException if the native Knitro library cannot be loaded.
     */
    public KTRISolver ( ZLM zlm, KTRIProblem problem, int gradopt, int hessopt )
            throws KTRException
    {
        loadNativeKnitroLibrary ( );
        _problem = problem;
        if ( problem.getPutStringFunctionWrapper ( "", this ) != KTRConstants.KTR_RC_CALLBACK_ERR )
        {
            _callbackRedirectOutput = new CallbackRedirectOutput ( this );
            _kc = nativeMethods.KTR_new_zlm ( _callbackRedirectOutput, null,
                                              zlm.getLicenseManager ( ) );
        }
        else
        {
            // No output callback is passed, so no Java redirection is set up for this context.
            _kc = nativeMethods.KTR_new_zlm ( null, null, zlm.getLicenseManager ( ) );
        }
    }


    /**
     * Constructor.
     *
     * @param problem the problem to be solved.
     *
     * @throws KTRException if the native Knitro library cannot be loaded.
     */
    public KTRISolver ( KTRIProblem problem )
            throws KTRException
    {
        loadNativeKnitroLibrary ( );
        _problem = problem;
        if ( problem.getPutStringFunctionWrapper ( "", this ) != KTRConstants.KTR_RC_CALLBACK_ERR )
        {
            _callbackRedirectOutput = new CallbackRedirectOutput ( this );
            _kc = nativeMethods.KTR_new_puts ( _callbackRedirectOutput, null );
        }
        else
        {
            _kc = nativeMethods.KTR_new ( );
        }
    }


    /**
     * Constructor.
     *
     * @param zlm Knitro licence manager
     * @param problem the problem to be solved.
     *
     * @throws KTRException if the native Knitro library cannot be loaded.
     */
    public KTRISolver ( ZLM zlm, KTRIProblem problem )
            throws KTRException
    {
        loadNativeKnitroLibrary ( );
        _problem = problem;
        if ( problem.getPutStringFunctionWrapper ( "", this ) != KTRConstants.KTR_RC_CALLBACK_ERR )
        {
            _callbackRedirectOutput = new CallbackRedirectOutput ( this );
            _kc = nativeMethods.KTR_new_zlm ( _callbackRedirectOutput, null,
                                              zlm.getLicenseManager ( ) );
        }
        else
        {
            _kc = nativeMethods.KTR_new_zlm ( null, null, zlm.getLicenseManager ( ) );
        }
    }


    /**
     * Free memory used by the solver.
     */
    @Override
    protected void finalize ( )
            throws Throwable
    {
        try
        {
            // KTR_free takes the address of the context pointer, so it is wrapped in a
            // PointerByReference.
            nativeMethods.KTR_free ( new PointerByReference ( _kc.getPointer ( ) ) );
            // A null context makes checkValidKnitroLicense reject any later use of this solver.
            _kc = null;
        }
        finally
        {
            super.finalize ( );
        }
    }


    /**
     * Return the problem specified in the constructor of this object.
     *
     * @return the problem specified in the constructor of this object.
     */
    public final KTRIProblem getProblem ( )
    {
        return _problem;
    }


    //////////////////////////// SOLVE PROBLEMS ////////////////////////////////////


    /**
     * Use the specified starting point to solve the problem.
     *
     * @return   an integer indicating the Knitro optimization return code.
     *
     * @throws KTRException
     */
    public int solve ( )
            throws KTRException
    {
        return solve ( true );
    }


    /**
     * Use the specified starting point to solve the problem.
     *
     * @param resetVariableBounds
     *
     * @return   an integer indicating the Knitro optimization return code.
     *
     * @throws KTRException
     */
    public int solve ( boolean resetVariableBounds )
            throws KTRException
    {


        // Callbacks are registered only on the first solve. Later calls go straight to resolve, so
        // flags set by the use*Callback methods after the first solve are never acted on here.
        if ( _initialSolveCall )
        {

            // initialize callbacks.
            initCallbacks ( );

            // The flag is cleared only after initCallbacks returns. If it throws, the next solve
            // tries the registration again.
            _initialSolveCall = false;

        }

        // resetVariableBounds is passed through unchanged. The no-argument solve always passes
        // true.
        return resolve ( resetVariableBounds );
    }


    /**
     * Runs the native solve. solve calls it on every call, after the one-time callback setup.
     */
    protected abstract int resolve ( boolean resetVariableBounds )
            throws KTRException;

    //////////////////////////// CALLBACK CLASSES //////////////////////////////////


    protected class CallbackRedirectOutput implements KTRLibrary.KTR_puts
    {

        private KTRISolver _solver;

        /**
         * Holds the owning solver so each output line is routed to that solver's problem.
         */
        CallbackRedirectOutput ( KTRISolver solver )
        {
            _solver = solver;
        }


        @Override
        public int apply ( Pointer str, Pointer userParams )
        {
            // str is read as a NUL-terminated C string from offset 0. The wrapper's int result is
            // handed back to Knitro as the callback's return value.
            return _solver.getProblem ( ).getPutStringFunctionWrapper ( str.getString ( 0 ), _solver );
        }
    }


    /**
     * Called by solve only once, on the first call.
     */
    protected abstract void initCallbacks ( )
            throws KTRException;


    protected static String createErrorMessage ( final int errorCode )
    {
        return "Call to a native Knitro method returned returned error code " + errorCode;
    }


    protected static String setParamErrorMessage ( final String paramID, final String value, final int returnCode )
    {
        return "error when setting parameter." + lineSeparator +
                    "Parameter id or name: " + paramID + lineSeparator +
                    "Parameter value: " + value + lineSeparator +
                    "Error code: " + returnCode + lineSeparator;
    }


    protected static String getParamErrorMessage ( final String paramID, final int returnCode )
    {
        return "Error when getting parameter value" + lineSeparator +
                    "Parameter id or name: " + paramID + lineSeparator +
                    "Error code: " + returnCode + lineSeparator;
    }


    /**
     * Convert an array of doubles to a list of Doubles.
     *
     * @param doubles array of doubles.
     * @return a list of doubles.
     */
    protected static List < Double > doubleArrayToList ( double[] doubles )
    {
        // A fresh list is built on every call, so changes to it never reach the stored array.
        List < Double > doubleList = new ArrayList < Double > ( );

        for ( double aDouble : doubles )
        {
            doubleList.add ( aDouble );
        }

        return doubleList;
    }


    protected static String[] listToStringArray ( List < String > strings )
    {
        String[] ret = new String[strings.size ( )];
        Iterator < String > iterator = strings.iterator ( );
        // The list is walked with its iterator, so linked lists convert in linear time. A null
        // element throws NullPointerException on unboxing. An empty list gives an empty array.
        for ( int i = 0; i < ret.length; i++ )
        {
            ret[i] = iterator.next ( );
        }
        return ret;
    }


    protected static int[] listToIntArray ( List < Integer > integers )
    {
        int[] ret = new int[integers.size ( )];
        Iterator < Integer > iterator = integers.iterator ( );
        for ( int i = 0; i < ret.length; i++ )
        {
            ret[i] = iterator.next ( );
        }
        return ret;
    }


    protected static double[] listToDoubleArray ( List < Double > doubles )
    {
        double[] ret = new double[doubles.size ( )];
        Iterator < Double > iterator = doubles.iterator ( );
        for ( int i = 0; i < ret.length; i++ )
        {
            ret[i] = iterator.next ( );
        }
        return ret;
    }


    protected void loadNativeKnitroLibrary ( )
            throws KTRException
    {
        // Every solver shares one library instance from the singleton.
        nativeMethods = KTRInstance.getKTRLibSingleton ( );

    }


    /**
     * Set coefficients for scaling the problem variables.
     *
     * @param xScaleFactors Vector of coefficients for scaling the problem variables. Must have
     * length equal to the number of variables. {@code null} or an empty list is passed to Knitro
     * as {@code null}.
     * @param xScaleCenters Vector of values representing the shift the origin in the transformation
     * of the problem scaling. If {@code xScaleCenters = null}, then the origin is not shifted and
     * the bounds are unchanged.
     *
     * @throws KTRException
     */
    public final void setVarScaling ( List < Double > xScaleFactors,
                                      List < Double > xScaleCenters )
            throws KTRException
    {
        double[] xScaleFactorsArr = null;
        // An empty list is treated like null, and Knitro receives null. No length check is made
        // against the variable count.
        if ( xScaleFactors != null && xScaleFactors.size ( ) != 0 )
        {
            xScaleFactorsArr = listToDoubleArray ( xScaleFactors );
        }
        double[] xScaleCentersArr = null;
        if ( xScaleCenters != null && xScaleCenters.size ( ) != 0 )
        {
            xScaleCentersArr = listToDoubleArray ( xScaleCenters );
        }
        int returnCode = nativeMethods.KTR_set_var_scalings ( _kc, xScaleFactorsArr, xScaleCentersArr );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
    }


    /**
     * Set the objective scaling factor.
     *
     * @param objScaling Coefficient for scaling the problem objective.
     *
     * @throws KTRException
     */
    public final void setObjScaling ( double objScaling )
            throws KTRException
    {
        int returnCode = nativeMethods.KTR_set_obj_scaling ( _kc, objScaling );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
    }


    /**
     * Set an integer parameter.
     *
     * @param paramID id of the integer parameter to be set.
     * @param value value of the integer to be set.
     */
    public final void setParam ( int paramID, int value )
    {
        int returnCode = nativeMethods.KTR_set_int_param ( _kc, paramID, value );
        if ( returnCode != 0 )
        {
            String errorMessage = setParamErrorMessage ( Integer.toString ( paramID ), Integer.toString ( value ), returnCode );
            // Parameter failures throw the unchecked IllegalArgumentException, unlike the scaling
            // and file methods, which throw KTRException.
            throw new IllegalArgumentException ( errorMessage );
        }
    }


    /**
     * Set an integer parameter.
     *
     * @param name name of the integer parameter to be set.
     * @param value value of the integer to be set.
     */
    public final void setParam ( String name, int value )
    {
        int returnCode = nativeMethods.KTR_set_int_param_by_name ( _kc, name, value );
        if ( returnCode != 0 )
        {
            String errorMessage = setParamErrorMessage ( name, Integer.toString ( value ), returnCode );
            throw new IllegalArgumentException ( errorMessage );
        }
    }


    /**
     * Set a String parameter.
     *
     * @param paramID id of the String parameter to be set.
     * @param value value of the String to be set.
     */
    public final void setParam ( int paramID, String value )
    {
        int returnCode = nativeMethods.KTR_set_char_param ( _kc, paramID, value );
        if ( returnCode != 0 )
        {
            String errorMessage = setParamErrorMessage ( Integer.toString ( paramID ), value, returnCode );
            throw new IllegalArgumentException ( errorMessage );
        }
    }


    /**
     * Set a String parameter.
     *
     * @param name name of the String parameter to be set.
     * @param value value of the String to be set.
     */
    public final void setParam ( String name, String value )
    {
        int returnCode = nativeMethods.KTR_set_char_param_by_name ( _kc, name, value );
        if ( returnCode != 0 )
        {
            String errorMessage = setParamErrorMessage ( name, value, returnCode );
            throw new IllegalArgumentException ( errorMessage );
        }
    }


    /**
     * Set a double parameter.
     *
     * @param paramID id of the double parameter to be set.
     * @param value value of the double to be set.
     */
    public final void setParam ( int paramID, double value )
    {
        int returnCode = nativeMethods.KTR_set_double_param ( _kc, paramID, value );
        if ( returnCode != 0 )
        {
            String errorMessage = setParamErrorMessage ( Integer.toString ( paramID ), Double.toString ( value ), returnCode );
            throw new IllegalArgumentException ( errorMessage );
        }
    }


    /**
     * Set a double parameter.
     *
     * @param name name of the double parameter to be set.
     * @param value value of the double to be set.
     */
    public final void setParam ( String name, double value )
    {
        int returnCode = nativeMethods.KTR_set_double_param_by_name ( _kc, name, value );
        if ( returnCode != 0 )
        {
            String errorMessage = setParamErrorMessage ( name, Double.toString ( value ), returnCode );
            throw new IllegalArgumentException ( errorMessage );
        }
    }


    /**
     * Get the value of an integer parameter.
     *
     * @param paramID id of the integer parameter to be get.
     *
     * @return the value of the parameter.
     */
    public final int getIntParam ( int paramID )
    {
        int[] value = new int[1];
        int returnCode = nativeMethods.KTR_get_int_param ( _kc, paramID, value );
        if ( returnCode != 0 )
        {
            String errorMessage = getParamErrorMessage ( Integer.toString ( paramID ), returnCode );
            // The out-array's single slot is read only when the call returns 0.
            throw new IllegalArgumentException ( errorMessage );
        }
        else
        {
            return value[0];
        }
    }


    /**
     * Get the value of an integer parameter.
     *
     * @param name name of the integer parameter.
     *
     * @return the value of the parameter.
     */
    public final int getIntParam ( String name )
    {
        int[] value = new int[1];
        int returnCode = nativeMethods.KTR_get_int_param_by_name ( _kc, name, value );
        if ( returnCode != 0 )
        {
            String errorMessage = getParamErrorMessage ( name, returnCode );
            throw new IllegalArgumentException ( errorMessage );
        }
        else
        {
            return value[0];
        }
    }


    /**
     * Get the value of a double parameter.
     *
     * @param paramID id of the double parameter to be get.
     *
     * @return the value of the parameter.
     */
    public final double getDoubleParam ( int paramID )
    {
        double[] value = new double[1];
        int returnCode = nativeMethods.KTR_get_double_param ( _kc, paramID, value );
        if ( returnCode != 0 )
        {
            String errorMessage = getParamErrorMessage ( Integer.toString ( paramID ), returnCode );
            throw new IllegalArgumentException ( errorMessage );
        }
        return value[0];
    }


    /**
     * Get the value of a double parameter.
     *
     * @param name name of the double parameter.
     *
     * @return the value of the parameter.
     */
    public final double getDoubleParam ( String name )
    {
        double[] value = new double[1];
        int returnCode = nativeMethods.KTR_get_double_param_by_name ( _kc, name, value );
        if ( returnCode != 0 )
        {
            String errorMessage = getParamErrorMessage ( name, returnCode );
            throw new IllegalArgumentException ( errorMessage );
        }
        return value[0];
    }


    /**
     * Return the Knitro release version.
     *
     * @return the Knitro release version.
     */
    public final String getRelease ( )
    {
        int StringBufferSize = 16;
        // The release string gets a 16-byte buffer, and Knitro is told that length.
        // Native.toString stops at the first NUL.
        byte[] buffer = new byte[StringBufferSize];
        nativeMethods.KTR_get_release ( StringBufferSize, buffer );
        return Native.toString ( buffer );
    }


    /**
     * Load parameters value from Knitro tuner results' file.
     * If Knitro reports an error while loading the file, a KTRException is thrown.
     *
     * @param filename file containing Knitro tuner parameter, such as {@code knitro.opt}.
     *
     * @throws KTRException
     */
    public final void loadTunerFile ( String filename )
            throws KTRException
    {
        int returnCode = nativeMethods.KTR_load_tuner_file ( _kc, filename );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
    }


    /**
     * Reset Knitro parameters to default values.
     *
     * @throws KTRException
     */
    public final void resetParamsToDefault ( )
            throws KTRException
    {
        int returnVal = nativeMethods.KTR_reset_params_to_defaults ( _kc );
        if ( returnVal != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnVal ) );
        }
    }


    /**
     * Read in a Knitro parameter file.
     *
     * @param filename filename to read.
     *
     * @throws KTRException
     */
    public final void loadParamFile ( String filename )
            throws KTRException
    {
        int returnVal = nativeMethods.KTR_load_param_file ( _kc, filename );
        if ( returnVal != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnVal ) );
        }
    }


    /**
     * Write out a Knitro parameter file.
     *
     * @param filename filename to write to.
     *
     * @throws KTRException
     */
    public final void saveParamFile ( String filename )
            throws KTRException
    {
        int returnVal = nativeMethods.KTR_save_param_file ( _kc, filename );
        if ( returnVal != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnVal ) );
        }
        // The file written by Knitro is post-processed, so the saved file never leaves gradopt or
        // hessopt lines active.
        updateParamFile ( filename );
    }


    /**
     * Parse Knitro parameters file to comment out gradopt and hessopt parameters.
     *
     * @param filename filename to update.
     *
     * @throws KTRException
     */
    protected void updateParamFile ( String filename )
            throws KTRException
    {
        // The whole file is read into memory before it is reopened for writing. Opening the
        // FileOutputStream truncates the file, so reading and writing cannot overlap. Both are
        // closed on an I/O error too.
        try ( BufferedReader file = new BufferedReader ( new FileReader ( filename ) ) )
        {
            String line;
            StringBuffer inputBuffer = new StringBuffer ( );

            while ( ( line = file.readLine ( ) ) != null )
            {
                // The match is by prefix, so any line that starts with these words is commented
                // out. Lines already commented start with "# " and are not matched again, so
                // repeated saves do not stack markers.
                if ( line.startsWith ( "gradopt" ) || line.startsWith ( "hessopt" ) )
                {
                    // Each disabled line gets an explanatory line inserted above it.
                    inputBuffer.append ( "## gradopt and hessopt parameters cannot be set using parameters file for Java interface" );
                    inputBuffer.append ( System.lineSeparator ( ) );
                    line = "# " + line;
                }

                inputBuffer.append ( line );
                // Every line, including the last one, ends with the platform separator, whatever
                // the separator was in the file Knitro wrote.
                inputBuffer.append ( System.lineSeparator ( ) );
            }
            file.close ( );

            try ( FileOutputStream fileOut = new FileOutputStream ( filename ) )
            {
                // The bytes are encoded with the platform default charset.
                fileOut.write ( inputBuffer.toString ( ).getBytes ( ) );
            }
        }
        catch ( IOException e )
        {
            // Any read or write failure surfaces as a KTRException wrapping the IOException.
            throw new KTRException ( "Failed to edit Knitro parameters file", e );
        }
    }


    /**
     * Use the user defined initial point callback for mulistart experiments.
     * Sets {@link KTRConstants#KTR_PARAM_MULTISTART} to {@link KTRConstants#KTR_MULTISTART_YES}.
     * Must be called before {@code KTRISolver.solve}.
     *
     * @see #useMSProcessCallback()
     * @see KTRIProblem#getMSInitPtCallbackWrapper
     * @see #useNewptCallback()
     */
    public final void useMSInitptCallback ( )
    {
        // setParam throws before the flag is set, so a rejected parameter leaves
        // _useMsInitptCallback false.
        setParam ( KTRConstants.KTR_PARAM_MULTISTART, KTRConstants.KTR_MULTISTART_YES );
        _useMsInitptCallback = true;
    }


    /**
     * Use the user defined process callback for multistart experiments.
     * Sets {@link KTRConstants#KTR_PARAM_MULTISTART} to {@link KTRConstants#KTR_MULTISTART_YES}.
     * Must be called before {@code KTRISolver.solve}.
     *
     * @see #useMSInitptCallback()
     * @see KTRIProblem#getMSProcessCallbackWrapper
     * @see #useNewptCallback()
     */
    public final void useMSProcessCallback ( )
    {
        // Both multistart callbacks set the same parameter to the same value. Enabling either one
        // is enough to turn it on.
        setParam ( KTRConstants.KTR_PARAM_MULTISTART, KTRConstants.KTR_MULTISTART_YES );
        _useMsProcessCallback = true;
    }


    /**
     * Use the new point (or evaluation) callback.
     * Sets {@link KTRConstants#KTR_PARAM_NEWPOINT} to {@link KTRConstants#KTR_NEWPOINT_USER}.
     * Must be called before {@code KTRISolver.solve}.
     *
     * @see #useMSInitptCallback()
     * @see #useMSProcessCallback()
     * @see #_useNewptCallback
     * @see KTRIProblem#getNewPointCallbackWrapper
     */
    public final void useNewptCallback ( )
    {
        // If the parameter is rejected, IllegalArgumentException is thrown and the flag stays
        // false.
        setParam ( KTRConstants.KTR_PARAM_NEWPOINT, KTRConstants.KTR_NEWPOINT_USER );
        _useNewptCallback = true;
    }


    /**
     * Set the bound satisfaction priority for each constraint.
     *
     * @param honorBnds Vector of integers giving the bound honoring priority for each constraint.
     * {@code null} or an empty list is passed to Knitro as {@code null}.
     *
     * @throws KTRException
     */
    public final void setHonorBnds ( List < Integer > honorBnds )
            throws KTRException
    {
        int[] hb = null;
        // An empty list is sent as null, like a null one. Non-empty lists are passed without a
        // length check.
        if ( honorBnds != null && honorBnds.size ( ) != 0 )
        {
            hb = listToIntArray ( honorBnds );
        }
        int returnCode = nativeMethods.KTR_set_honorbnds ( _kc, hb );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
    }


    /**
     * Set the linear indicator for each variable.
     *
     * @param linearVars vector of size n (number of variables) indicating whether or not each
     * variable is linear. {@code null} or an empty list is passed to Knitro as {@code null}.
     *
     * @throws KTRException
     */
    public final void setLinearVars ( List < Integer > linearVars )
            throws KTRException
    {
        int[] linearVarsArr = null;
        if ( linearVars != null && linearVars.size ( ) != 0 )
        {
            linearVarsArr = listToIntArray ( linearVars );
        }
        int returnCode = nativeMethods.KTR_set_linearvars ( _kc, linearVarsArr );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
    }


    abstract void restart ( List < Double > xValues, List < Double > lambdaValues )
            throws KTRException;


    /**
     * Set the relative stepsizes for finite-difference gradient and/or Jacobian calculations.
     *
     * @param relStepSizes Vector of size n (the number of variables). {@code relStepSizes[i] > 0}
     * implies that this is the relative stepsize for the i-th variable.
     *
     * @throws KTRException if {@code relStepSizes} does not have one entry per variable.
     */
    public final void setFindiffRelStepSizes ( List < Double > relStepSizes )
            throws KTRException
    {
        // This length check runs before the native call, so Knitro never receives an array shorter
        // or longer than n. A null list throws NullPointerException at size().
        if ( relStepSizes.size ( ) != getProblem ( ).getNumVars ( ) )
        {
            String message = String.format ( "%1$s has length %2$s. Expected length %3$s",
                                             "relStepSizes",
                                             relStepSizes.size ( ),
                                             getProblem ( ).getNumVars ( ) );
            throw new KTRException ( message );
        }
        int returnCode = nativeMethods.KTR_set_findiff_relstepsizes ( _kc, listToDoubleArray ( relStepSizes ) );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
    }


    /**
     * return the final solution x.
     *
     * @return the final solution x.
     */
    public final List < Double > getXValues ( )
    {
        // _xValues is filled by subclasses. Until then it is null and this throws
        // NullPointerException.
        return doubleArrayToList ( _xValues );
    }


    /**
     * return the final lambda.
     *
     * @return the final lambda.
     */
    public final List < Double > getLambdaValues ( )
    {
        return doubleArrayToList ( _lambdaValues );
    }


    /**
     * Return the element at position i of x.
     *
     * @param i index of x.
     *
     * @return the element at position i of x.
     */
    public final double getXValues ( int i )
    {
        // The index is not range-checked here, so a bad i throws ArrayIndexOutOfBoundsException.
        return _xValues[i];
    }


    /**
     * Return the element at position i of lambda.
     *
     * @param i index of lambda.
     *
     * @return the element at position i of lambda.
     */
    public final double getLambdaValues ( int i )
    {
        return _lambdaValues[i];
    }


    /**
     * Return the final objective value.
     *
     * @return the final objective value.
     */
    public final double getObjValue ( )
    {
        // _obj always has one slot, and index 0 holds the objective.
        return _obj[0];
    }


    /**
     * Return the final objective value.
     *
     * @return the final objective value.
     */
    @Deprecated
    public final double getObjValues ( )
    {
        return getObjValue ( );
    }


    /**
     * Return the number of iterations taken to solve the problem.
     *
     * @return the number of iterations taken to solve the problem.
     *
     * @throws KTRException
     */
    public final int getNumberIters ( )
            throws KTRException
    {
        int result = nativeMethods.KTR_get_number_iters ( _kc );
        // A negative count is treated as a native error, so only values of zero or more are
        // returned.
        if ( result < 0 )
        {
            String functionName = "GetNumberIters";
            String message = "Error: " + functionName + " returned negative value";
            throw new KTRException ( message );
        }
        return result;
    }


    /**
     * Return the number of conjugate gradient relaxation steps done so far.
     *
     * @return the number of conjugate gradient relaxation steps done so far.
     *
     * @throws KTRException
     */
    public final int getNumberCGIters ( )
            throws KTRException
    {
        int result = nativeMethods.KTR_get_number_cg_iters ( _kc );
        if ( result < 0 )
        {
            String functionName = "GetNumberCGIters";
            String message = "Error: " + functionName + " returned negative value";
            throw new KTRException ( message );
        }
        return result;
    }


    /**
     * Return the final absolute optimality error of a solution.
     *
     * @return the final absolute optimality error of a solution.
     *
     * @throws KTRException
     */
    public final double getAbsOptError ( )
            throws KTRException
    {
        double result = nativeMethods.KTR_get_abs_opt_error ( _kc );
        // A negative error value is treated as a failure of the native call, not as a result.
        if ( result < 0 )
        {
            String functionName = "GetAbsOptError";
            String message = "Error: " + functionName + " returned negative value";
            throw new KTRException ( message );
        }
        return result;
    }


    /**
     * Return the final relative optimality error of a solution.
     *
     * @return the final relative optimality error of a solution.
     *
     * @throws KTRException
     */
    public final double getRelOptError ( )
            throws KTRException
    {
        double result = nativeMethods.KTR_get_rel_opt_error ( _kc );
        if ( result < 0 )
        {
            String functionName = "GetRelOptError";
            String message = "Error: " + functionName + " returned negative value";
            throw new KTRException ( message );
        }
        return result;
    }


    /**
     * Return the final value of the objective gradient.
     *
     * @return the final value of the objective gradient.
     *
     * @throws KTRException
     */
    public final List < Double > getObjGradValues ( )
            throws KTRException
    {
        // The gradient buffer has one slot per variable for Knitro to fill.
        double[] objGrad = new double[getProblem ( ).getNumVars ( )];
        int returnCode = nativeMethods.KTR_get_objgrad_values ( _kc, objGrad );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
        else
        {
            return doubleArrayToList ( objGrad );
        }
    }


    /**
     * Return the final sparse Jacobian matrix.
     *
     * @return the final sparse Jacobian matrix.
     *
     * @throws KTRException
     */
    abstract List < Double > getJacobianValues ( )
            throws KTRException;


    /**
     * Return the name of a parameter.
     *
     * @param paramID parameter ID.
     *
     * @return the name of a parameter.
     */
    public final String getParamName ( int paramID )
    {
        // The buffer holds 25 bytes, and its size is passed so Knitro bounds its write.
        // Native.toString stops at the first NUL, or takes the whole buffer if there is none.
        KTRLibrary.size_t bufferLen = new KTRLibrary.size_t ( 25 );
        byte[] buffer = new byte[bufferLen.intValue ( )];
        int returnCode = nativeMethods.KTR_get_param_name ( _kc, paramID, buffer, bufferLen );
        if ( returnCode != 0 )
        {
            throw new IllegalArgumentException ( "Error when getting parameter name" + lineSeparator +
                                                       "Parameter id or name: " + paramID + lineSeparator +
                                                       "Error code: " + returnCode + lineSeparator );
        }
        return Native.toString ( buffer );
    }


    /**
     * Return the doc String for a parameter.
     *
     * @param paramID parameter ID.
     *
     * @return the doc String for a parameter.
     */
    public final String getParamDoc ( int paramID )
    {
        // The doc text is read into a 700-byte buffer. Knitro is told that size.
        KTRLibrary.size_t bufferLen = new KTRLibrary.size_t ( 700 );
        byte[] buffer = new byte[bufferLen.intValue ( )];
        int returnCode = nativeMethods.KTR_get_param_doc ( _kc, paramID, buffer, bufferLen );
        if ( returnCode != 0 )
        {
            throw new IllegalArgumentException ( "Error when getting parameter doc String." + lineSeparator +
                                                       "Parameter id or name: " + paramID + lineSeparator +
                                                       "Error code: " + returnCode + lineSeparator );
        }
        return Native.toString ( buffer );
    }


    /**
     * Return the type of a parameter.
     *
     * @param paramID parameter ID.
     *
     * @return the type of a parameter.
     */
    public final int getParamType ( int paramID )
    {
        int[] paramType = new int[1];
        int returnCode = nativeMethods.KTR_get_param_type ( _kc, paramID, paramType );
        if ( returnCode != 0 )
        {
            throw new IllegalArgumentException ( "Error when getting parameter type." + lineSeparator +
                                                       "Parameter id or name: " + paramID + lineSeparator +
                                                       "Error code: " + returnCode + lineSeparator );
        }
        return paramType[0];
    }


    /**
     * return the number of possible values for a parameter.
     *
     * @param paramID parameter ID.
     *
     * @return the number of possible values for a parameter.
     */
    public final int getNumParamValues ( int paramID )
    {
        int[] numParamValues = new int[1];
        int returnCode = nativeMethods.KTR_get_num_param_values ( _kc, paramID, numParamValues );
        if ( returnCode != 0 )
        {
            throw new IllegalArgumentException ( "Error when getting number of parameter values." + lineSeparator +
                                                       "Parameter id or name: " + paramID + lineSeparator +
                                                       "Error code: " + returnCode + lineSeparator );
        }
        return numParamValues[0];
    }


    /**
     * return the doc String for a parameter value.
     *
     * @param paramID parameter ID.
     * @param valueID parameter value ID.
     *
     * @return the doc String for a parameter value.
     */
    public final String getParamValueDoc ( int paramID, int valueID )
    {
        // Same 700-byte buffer as getParamDoc, with the size passed to Knitro.
        KTRLibrary.size_t bufferLen = new KTRLibrary.size_t ( 700 );
        byte[] buffer = new byte[bufferLen.intValue ( )];
        int returnCode = nativeMethods.KTR_get_param_value_doc ( _kc, paramID, valueID, buffer, bufferLen );
        if ( returnCode != 0 )
        {
            throw new IllegalArgumentException ( "Error when getting parameter value doc String." + lineSeparator +
                                                       "Parameter id or name: " + paramID + lineSeparator +
                                                       "Value id: " + valueID + lineSeparator +
                                                       "Error code: " + returnCode + lineSeparator );
        }
        return Native.toString ( buffer );

    }


    /**
     * Return the id of a parameter.
     *
     * @param name parameter name.
     *
     * @return the id of a parameter.
     */
    public final int getParamID ( String name )
    {
        int[] paramID = new int[1];
        int returnCode = nativeMethods.KTR_get_param_id ( _kc, name, paramID );
        if ( returnCode != 0 )
        {
            throw new IllegalArgumentException ( "Error when getting parameter ID." + lineSeparator +
                                                       "Parameter name: " + name + lineSeparator +
                                                       "Error code: " + returnCode + lineSeparator );
        }

        return paramID[0];
    }


    /**
     * Return the final sparse Hessian matrix.
     *
     * @return the final sparse Hessian matrix.
     *
     * @throws KTRException
     */
    public final List < Double > getHessianValues ( )
            throws KTRException
    {
        int nnzh;
        // The hessopt parameter picks the Hessian layout. Only exact, BFGS and SR1 are handled.
        // Any other value throws before the buffer is sized, so the native call never gets an
        // array of unknown length.
        int hessopt = getIntParam ( KTRConstants.KTR_PARAM_HESSOPT );
        if ( hessopt == KTRConstants.KTR_HESSOPT_BFGS ||
                     hessopt == KTRConstants.KTR_HESSOPT_SR1 )
        {
            // BFGS or SR1: Hessian is approximated by low-rank updates.
            int n = _problem.getNumVars ( ); // number of variables
            // Dense size for one triangle of the Hessian, diagonal included: n(n+1)/2. For n = 4
            // that is (16 + 4) / 2 = 10 entries. The sum is computed in int, so it stays in range
            // only up to n = 46340.
            nnzh = ( n * n + n ) / 2;
            // With BFGS or SR1 and presolve active, the method throws before allocating or calling
            // native code.
            if ( getIntParam ( KTRConstants.KTR_PARAM_PRESOLVE ) != KTRConstants.KTR_PRESOLVE_NONE )
            {
                throw new KTRException ( "Error returned from getHessianValues: " +
                                                 "cannot get hessian values when using BFGS " +
                                                 "or SR1 and presolve is activated" );
            }
        }
        else if ( hessopt == KTRConstants.KTR_HESSOPT_EXACT )
        {
            // The buffer length comes from the problem's own nonzero count and must match what
            // Knitro writes for an exact Hessian.
            nnzh = _problem.getNNZH ( );
        }
        else
        {
            throw new KTRException ( "Error returned from getHessianValues: cannot get hessian values when using KTR_PARAM_HESSOPT = "
                                             + hessopt );
        }
        double[] hess = new double[nnzh];
        // Knitro fills the caller's array in place, so hess must already hold nnzh slots.
        int returnCode = nativeMethods.KTR_get_hessian_values ( _kc, hess );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
        else
        {
            return doubleArrayToList ( hess );
        }
    }


    /////////////////////////// CALLBACK CLASSES ///////////////////////////////////

    /**
     * Initpoint callback implementation for multistart.
     * To be used only for multistart.
     */
    private class CallbackMSInitPt implements KTRLibrary.KTR_ms_initpt_callback
    {

        private KTRISolver _solver;

        /**
         * Holds the solver whose problem receives every multistart start-point request.
         */
        CallbackMSInitPt ( KTRISolver solver )
        {
            _solver = solver;
        }


        @Override
        public int apply ( int nSolveNumber,
                           int n, int m,
                           Pointer xLoBndsp,
                           Pointer xUpBndsp, Pointer xp,
                           Pointer lambdap, Pointer userParams )
        {
            // The bounds are wrapped with true, while x and lambda below are wrapped with false. x
            // has n entries.
            List < Double > xLoBnds = new KTRDoubleArray ( xLoBndsp, n, true );
            List < Double > xUpBnds = new KTRDoubleArray ( xUpBndsp, n, true );
            List < Double > x = new KTRDoubleArray ( xp, n, false );
            // lambda has n + m entries: for n = 3 and m = 2 that is 5.
            List < Double > lambda = new KTRDoubleArray ( lambdap, ( n + m ), false );

            // The problem's result is returned to Knitro unchanged.
            return _solver.getProblem ( ).getMSInitPtCallbackWrapper ( nSolveNumber, xLoBnds, xUpBnds, x, lambda, _solver );
        }

    }


    /**
     * Process callback implementation for multistart.
     * To be used only for multistart.
     */
    private class CallbackMSProcess implements KTRLibrary.KTR_callback
    {

        private KTRISolver _solver;

        /**
         * Holds the solver whose problem receives every multistart process call.
         */
        CallbackMSProcess ( KTRISolver solver )
        {
            _solver = solver;
        }


        @Override
        public int apply ( int evalRequestCode, int n, int m, int nnzJ, int nnzH,
                           Pointer xp, Pointer lambdap, Pointer objp, Pointer cp,
                           Pointer objGradp, Pointer jacp, Pointer hessianp,
                           Pointer hessVectorp, Pointer userParams )
                throws KTRException
        {

            // The objective is read by value from offset 0 before the arrays are wrapped. The
            // problem receives a copy, not the pointer.
            double obj = objp.getDouble ( 0 );
            List < Double > x = new KTRDoubleArray ( xp, n, true );
            List < Double > lambda = new KTRDoubleArray ( lambdap, ( n + m ), true );
            List < Double > c = new KTRDoubleArray ( cp, m, true );
            List < Double > objGrad = null;
            // The gradient, Jacobian, Hessian and Hessian-vector pointers may be null. The problem
            // then receives null lists for them and must handle that.
            if ( objGradp != null )
            {
                objGrad = new KTRDoubleArray ( objGradp, n, true );
            }
            List < Double > jac = null;
            if ( jacp != null )
            {
                jac = new KTRDoubleArray ( jacp, nnzJ, true );
            }
            List < Double > hessian = null;
            if ( hessianp != null )
            {
                // The Hessian view has nnzH entries, while the Hessian-vector view has n entries.
                hessian = new KTRDoubleArray ( hessianp, nnzH, true );
            }
            List < Double > hessVector = null;
            if ( hessVectorp != null )
            {
                hessVector = new KTRDoubleArray ( hessVectorp, n, true );
            }

            return _solver.getProblem ( ).getMSProcessCallbackWrapper ( x, lambda, obj, c,
                                                                        objGrad, jac, hessian,
                                                                        hessVector, _solver );
        }

    }


    /**
     * New point implementation in the KTR native library
     */
    private class CallbackNewPt implements KTRLibrary.KTR_newpt_callback
    {

        private KTRISolver _solver;


        /**
         * Holds the solver whose problem receives each new-point call.
         */
        CallbackNewPt ( KTRISolver solver )
        {
            _solver = solver;
        }


        @Override
        public int apply ( Pointer kc, int n, int m, int nnzJ, Pointer xp, Pointer lambdap, double obj, Pointer cp, Pointer objGradp, Pointer jacp,
                           Pointer userParams )
                throws KTRException
        {
            // Same sizes as the process callback: x has n entries, lambda has n + m and c has m.
            // Here obj arrives by value.
            List < Double > x = new KTRDoubleArray ( xp, n, true );
            List < Double > lambda = new KTRDoubleArray ( lambdap, ( n + m ), true );
            List < Double > c = new KTRDoubleArray ( cp, m, true );
            List < Double > objGrad = null;
            if ( objGradp != null )
            {
                objGrad = new KTRDoubleArray ( objGradp, n, true );
            }
            List < Double > jac = null;
            if ( jacp != null )
            {
                jac = new KTRDoubleArray ( jacp, nnzJ, true );
            }

            return _solver.getProblem ( ).getNewPointCallbackWrapper ( x, lambda, obj, c, objGrad, jac, _solver );
        }

    }


    protected final void setMsInitptCallback ( )
            throws KTRException
    {
        // The callback is stored in a field before registration so it stays reachable for as long
        // as Knitro may call it. Calling this again replaces the field, dropping the previous
        // object.
        _callbackMSInitPt = new CallbackMSInitPt ( this );
        int returnCode = nativeMethods.KTR_set_ms_initpt_callback ( _kc, _callbackMSInitPt );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
    }


    protected final void setMsProcessCallback ( )
            throws KTRException
    {
        // Held in a field for the same reachability reason as the init-point callback.
        _callbackMSProcess = new CallbackMSProcess ( this );
        int returnCode = nativeMethods.KTR_set_ms_process_callback ( _kc, _callbackMSProcess );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
    }


    protected final void setNewptCallback ( )
            throws KTRException
    {
        // Held in a field so the native newpt callback stays reachable while it is registered.
        _callbackNewPoint = new CallbackNewPt ( this );
        int returnCode = nativeMethods.KTR_set_newpt_callback ( _kc, _callbackNewPoint );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
    }


    /**
     * Guard for methods that need a live native context.
     */
    protected final void checkValidKnitroLicense ( )
            throws KTRException
    {
        // A null context means no native solver exists. This happens after finalize or when
        // context creation gave none. The message points at the license as the cause to check.
        if ( _kc == null )
        {
            String message = "ERROR: pointer to Knitro solver is null." + lineSeparator +
                                     "problem cannot be solved. Check that Knitro license is valid.";
            throw new KTRException ( message );
        }

    }


    /**
     * Change the bounds on the variables.
     *
     * @param xLoBnds Vector of size n (number of problem variables) of the new lower bounds.
     * {@code null} or an empty list is passed to Knitro as {@code null}.
     * @param xUpBnds Vector of size n (number of problem variables) of the new upper bounds.
     * {@code null} or an empty list is passed to Knitro as {@code null}.
     *
     * @throws KTRException
     */
    protected final void chgVarBnds ( List < Double > xLoBnds, List < Double > xUpBnds )
            throws KTRException
    {
        // An empty or null list skips the length check and is sent as null. A non-empty list must
        // have exactly getNumVars entries. Both lists are checked before anything is converted or
        // sent.
        if ( xLoBnds != null && xLoBnds.size ( ) != 0 && xLoBnds.size ( ) != getProblem ( ).getNumVars ( ) )
        {
            String message = String.format ( "%1$s has length %2$s. Expected length %3$s",
                                             "xLoBnds",
                                             xLoBnds.size ( ),
                                             getProblem ( ).getNumVars ( ) );
            throw new KTRException ( message );
        }
        if ( xUpBnds != null && xUpBnds.size ( ) != 0 && xUpBnds.size ( ) != getProblem ( ).getNumVars ( ) )
        {
            String message = String.format ( "%1$s has length %2$s. Expected length %3$s",
                                             "xUpBnds",
                                             xUpBnds.size ( ),
                                             getProblem ( ).getNumVars ( ) );
            throw new KTRException ( message );
        }
        double[] xLoBndsArr = null;
        double[] xUpBndsArr = null;
        if ( xLoBnds != null && xLoBnds.size ( ) != 0 )
        {
            xLoBndsArr = listToDoubleArray ( xLoBnds );
        }
        if ( xUpBnds != null && xUpBnds.size ( ) != 0 )
        {
            xUpBndsArr = listToDoubleArray ( xUpBnds );
        }
        // Either array may be null here, independently of the other.
        int returnCode = nativeMethods.KTR_chgvarbnds ( _kc, xLoBndsArr, xUpBndsArr );
        if ( returnCode != 0 )
        {
            throw new KTRException ( createErrorMessage ( returnCode ) );
        }
    }
}
