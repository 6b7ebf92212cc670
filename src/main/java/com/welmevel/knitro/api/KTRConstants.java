/*
 * Holds the integer and string codes of the solver's problem-definition API as public static final
 * fields, with no methods and no state. Each field is a compile-time constant, so javac copies its
 * value into any class that reads it, and a changed value reaches callers only after they are
 * recompiled. The fields fall into families: codes that describe the problem's structure, codes
 * returned by the solve call and the API, and parameter identifiers, each followed by the option
 * values it accepts. Some names are aliases that refer to another constant and always stay equal
 * to it; others repeat a value as a literal and stay equal only if both are edited together. The
 * version number and the three version strings are separate literals, so a version change has to
 * update all four.
 */
package com.welmevel.knitro.api;

/** 
   KNITRO Problem Definition API Constants
*/

public class KTRConstants {

    /** The literal KNITRO version number */

    public static final int KNITRO_VERSION_NUMBER = 1030;

    /** The literal KNITRO version string */

    public static final String KNITRO_VERSION_STRING = "10.3.0";

    /** The literal KNITRO version name */

    public static final String KNITRO_VERSION_NAME = "Knitro 10.3.0";

    /** The major Knitro version string */

    public static final String KNITRO_MAJOR_VERSION_NAME = "Knitro 10.3";

    /**
	   Positive and negative Infinity
    */

    public static final double KTR_INFBOUND = 1e20;

    /** parameter type */

    public static final int KTR_PARAMTYPE_INTEGER = 0;

    /**
     * The three parameter-type codes run from 0 in the order integer, float, string, so any
     * negative code or any code of 3 or more matches none of them.
     */
    public static final int KTR_PARAMTYPE_FLOAT = 1;

    public static final int KTR_PARAMTYPE_STRING = 2;

    /** optimization goal */

    public static final int KTR_OBJGOAL_MINIMIZE = 0;

    /**
     * Minimize is 0 and maximize is 1, so the goal fits a 0/1 flag in which 1 means maximize.
     */
    public static final int KTR_OBJGOAL_MAXIMIZE = 1;

    /** objective type*/

    public static final int KTR_OBJTYPE_CONSTANT = -1;

    /**
     * Objective types begin at -1 for a constant objective. General, linear and quadratic then
     * take 0, 1 and 2, the same numbers the constraint types use for those three kinds.
     */
    public static final int KTR_OBJTYPE_GENERAL = 0;

    public static final int KTR_OBJTYPE_LINEAR = 1;

    public static final int KTR_OBJTYPE_QUADRATIC = 2;

    /** constraint type*/

    public static final int KTR_CONTYPE_GENERAL = 0;

    /**
     * Constraint types reuse 0, 1 and 2 for general, linear and quadratic. No constant kind is
     * declared here, so -1 matches nothing in this family.
     */
    public static final int KTR_CONTYPE_LINEAR = 1;

    public static final int KTR_CONTYPE_QUADRATIC = 2;

    /** residual type*/

    public static final int KTR_RESTYPE_GENERAL = 0;

    /**
     * Residual types stop at linear (1) and have no quadratic code, so 2 matches nothing in this
     * family.
     */
    public static final int KTR_RESTYPE_LINEAR = 1;

    /** 
	variable type
    **/

    public static final int KTR_VARTYPE_CONTINUOUS = 0;

    /**
     * Binary has its own code, 2, separate from integer, 1, so a test for any discrete variable
     * has to accept both 1 and 2.
     */
    public static final int KTR_VARTYPE_INTEGER = 1;

    public static final int KTR_VARTYPE_BINARY = 2;

    /**
	objective or constraint function type
    **/

    public static final int KTR_FNTYPE_UNCERTAIN = 0;

    /**
     * Uncertain takes 0 here, with convex 1 and nonconvex 2.
     */
    public static final int KTR_FNTYPE_CONVEX = 1;

    public static final int KTR_FNTYPE_NONCONVEX = 2;

    /**
       Linear coefficients are variable or not
    **/

    public static final int KTR_LINEARVAR_NO = 0;

    /**
     * A plain 0/1 pair in which no is 0.
     */
    public static final int KTR_LINEARVAR_YES = 1;

    /** 
	status returned on return from KTR_solve()
    **/

    public static final int KTR_RC_BEGINEND = 0;

    /**
     * The positive return codes 0 to 11 form their own family. Its 0 (begin/end) has the same
     * value as KTR_RC_OPTIMAL_OR_SATISFACTORY below, so the meaning of a returned 0 depends on
     * which call produced it.
     */
    public static final int KTR_RC_EVALFC = 1;

    public static final int KTR_RC_EVALGA = 2;

    /**
     * EVALH (3) and EVALH_NO_F (8) differ only by the NO_F suffix, as do EVALHV (7) and
     * EVALHV_NO_F (9). The no-F variants are not next to their partners, so they can't be found by
     * adding 1.
     */
    public static final int KTR_RC_EVALH = 3;

    public static final int KTR_RC_EVALX0 = 4;

    public static final int KTR_RC_FINISHED = 5;

    /**
     * NEWPOINT (6) comes after FINISHED (5), so codes above FINISHED are not all final, and a test
     * such as code >= KTR_RC_FINISHED also catches 6 through 11.
     */
    public static final int KTR_RC_NEWPOINT = 6;

    public static final int KTR_RC_EVALHV = 7;

    public static final int KTR_RC_EVALH_NO_F = 8;

    public static final int KTR_RC_EVALHV_NO_F = 9;

    public static final int KTR_RC_NODE = 10;

    /**
     * MSPROCESS (11) is the highest positive return code, so a table indexed by these codes needs
     * 12 slots, 0 through 11.
     */
    public static final int KTR_RC_MSPROCESS = 11;

    /** 
	status codes on return from the API
    **/

    public static final int KTR_RC_OPTIMAL_OR_SATISFACTORY = 0;

    /**
     * OPTIMAL is defined as OPTIMAL_OR_SATISFACTORY, so the two names always compare equal. In
     * this status family, 0 is the only value that isn't negative.
     */
    public static final int KTR_RC_OPTIMAL = KTR_RC_OPTIMAL_OR_SATISFACTORY;

    /**
     * Status codes are grouped by hundreds: -1xx names start NEAR_OPT or FEAS_, -2xx names carry
     * INFEAS, -3xx is UNBOUNDED, -4xx are limits, -5xx are errors and -600 is an internal error.
     * Integer division by 100 gives the group, for example -101 / 100 = -1 and -412 / 100 = -4.
     */
    public static final int KTR_RC_NEAR_OPT = -100;

    public static final int KTR_RC_FEAS_XTOL = -101;

    public static final int KTR_RC_FEAS_NO_IMPROVE = -102;

    public static final int KTR_RC_FEAS_FTOL = -103;

    /**
     * INFEASIBLE (-200) heads the group. The codes -201 to -205 name a specific cause, with
     * constraint bounds (-204) and variable bounds (-205) kept apart.
     */
    public static final int KTR_RC_INFEASIBLE = -200;

    public static final int KTR_RC_INFEAS_XTOL = -201;

    public static final int KTR_RC_INFEAS_NO_IMPROVE = -202;

    public static final int KTR_RC_INFEAS_MULTISTART = -203;

    public static final int KTR_RC_INFEAS_CON_BOUNDS = -204;

    public static final int KTR_RC_INFEAS_VAR_BOUNDS = -205;

    /**
     * UNBOUNDED (-300) is the only code declared in the -3xx range.
     */
    public static final int KTR_RC_UNBOUNDED = -300;

    /**
     * Limit codes come in pairs 10 apart: a _FEAS code from -400 to -406 and its _INFEAS partner
     * from -410 to -416. For example ITER is -400 and -410, and NODE is -406 and -416.
     * MIP_TERM_FEAS (-404) has no -414 partner.
     */
    public static final int KTR_RC_ITER_LIMIT_FEAS = -400;

    /**
     * ITER_LIMIT refers to the _FEAS form. TIME_LIMIT, MIP_EXH, MIP_SOLVE_LIMIT and MIP_NODE_LIMIT
     * below do the same, so none of these short names equals an _INFEAS code.
     */
    public static final int KTR_RC_ITER_LIMIT = KTR_RC_ITER_LIMIT_FEAS;

    public static final int KTR_RC_TIME_LIMIT_FEAS = -401;

    public static final int KTR_RC_TIME_LIMIT = KTR_RC_TIME_LIMIT_FEAS;

    /**
     * FEVAL_LIMIT_FEAS has no short alias, unlike the iteration and time limits around it.
     */
    public static final int KTR_RC_FEVAL_LIMIT_FEAS = -402;

    public static final int KTR_RC_MIP_EXH_FEAS = -403;

    public static final int KTR_RC_MIP_EXH = KTR_RC_MIP_EXH_FEAS;

    public static final int KTR_RC_MIP_TERM_FEAS = -404;

    /**
     * MIP_FEAS_TERM swaps the word order of MIP_TERM_FEAS but holds the same value, -404.
     */
    public static final int KTR_RC_MIP_FEAS_TERM = KTR_RC_MIP_TERM_FEAS;

    public static final int KTR_RC_MIP_SOLVE_LIMIT_FEAS = -405;

    public static final int KTR_RC_MIP_SOLVE_LIMIT = KTR_RC_MIP_SOLVE_LIMIT_FEAS;

    public static final int KTR_RC_MIP_NODE_LIMIT_FEAS = -406;

    public static final int KTR_RC_MIP_NODE_LIMIT = KTR_RC_MIP_NODE_LIMIT_FEAS;

    /**
     * Every limit code from -410 down to -416 ends in _INFEAS, and every one from -400 down to
     * -406 ends in _FEAS, so code <= -410 splits the -4xx range into those two halves.
     */
    public static final int KTR_RC_ITER_LIMIT_INFEAS = -410;

    public static final int KTR_RC_TIME_LIMIT_INFEAS = -411;

    public static final int KTR_RC_FEVAL_LIMIT_INFEAS = -412;

    public static final int KTR_RC_MIP_EXH_INFEAS = -413;

    public static final int KTR_RC_MIP_SOLVE_LIMIT_INFEAS = -415;

    public static final int KTR_RC_MIP_NODE_LIMIT_INFEAS = -416;

    /**
     * The error codes run from -500 to -525 one step apart with no gaps, 26 codes in all, so a
     * range test from -525 to -500 covers each of them.
     */
    public static final int KTR_RC_CALLBACK_ERR = -500;

    public static final int KTR_RC_LP_SOLVER_ERR = -501;

    public static final int KTR_RC_EVAL_ERR = -502;

    public static final int KTR_RC_OUT_OF_MEMORY = -503;

    public static final int KTR_RC_USER_TERMINATION = -504;

    public static final int KTR_RC_OPEN_FILE_ERR = -505;

    /**
     * BAD_N_OR_F through BAD_VAR_BOUNDS (-506 to -514) are consecutive. The _INDEX codes (-510 to
     * -512) follow the same constraint, Jacobian and Hessian order as the codes -507 to -509 just
     * above them.
     */
    public static final int KTR_RC_BAD_N_OR_F = -506;

    public static final int KTR_RC_BAD_CONSTRAINT = -507;

    public static final int KTR_RC_BAD_JACOBIAN = -508;

    public static final int KTR_RC_BAD_HESSIAN = -509;

    public static final int KTR_RC_BAD_CON_INDEX = -510;

    public static final int KTR_RC_BAD_JAC_INDEX = -511;

    public static final int KTR_RC_BAD_HESS_INDEX = -512;

    public static final int KTR_RC_BAD_CON_BOUNDS = -513;

    public static final int KTR_RC_BAD_VAR_BOUNDS = -514;

    public static final int KTR_RC_ILLEGAL_CALL = -515;

    public static final int KTR_RC_BAD_KCPTR = -516;

    public static final int KTR_RC_NULL_POINTER = -517;

    public static final int KTR_RC_BAD_INIT_VALUE = -518;

    /**
     * NEWPOINT_HALT (-519) shares its NEWPOINT stem with the return code KTR_RC_NEWPOINT (6) and
     * the parameter KTR_PARAM_NEWPOINT (1001), but the three values belong to different families.
     */
    public static final int KTR_RC_NEWPOINT_HALT = -519;

    public static final int KTR_RC_BAD_LICENSE = -520;

    public static final int KTR_RC_BAD_PARAMINPUT = -521;

    public static final int KTR_RC_LINEAR_SOLVER_ERR = -522;

    public static final int KTR_RC_DERIV_CHECK_FAILED = -523;

    /**
     * DERIV_CHECK_FAILED (-523) and DERIV_CHECK_TERMINATE (-524) share their name stem with the
     * DERIVCHECK parameters further down (1080, 1081, 1082 and 1088).
     */
    public static final int KTR_RC_DERIV_CHECK_TERMINATE = -524;

    public static final int KTR_RC_OVERFLOW_ERR = -525;

    /**
     * INTERNAL_ERROR (-600) is the lowest status code in the class.
     */
    public static final int KTR_RC_INTERNAL_ERROR = -600;

    /** 
	algorithm parameter values 
    **/

    public static final int KTR_PARAM_NEWPOINT = 1001;

    /**
     * Parameter ids are positive: 1001 to 1104 for general options, 2001 to 2033 for MIP_ options
     * and 3001 to 3005 for PAR_ options. Each id is followed by its value constants, and those
     * restart near 0 for each parameter, so the same small number means different things under
     * different ids.
     */
    public static final int KTR_NEWPOINT_NONE = 0;

    public static final int KTR_NEWPOINT_SAVEONE = 1;

    public static final int KTR_NEWPOINT_SAVEALL = 2;

    public static final int KTR_NEWPOINT_USER = 3;

    public static final int KTR_PARAM_HONORBNDS = 1002;

    public static final int KTR_HONORBNDS_NO = 0;

    /**
     * HONORBNDS values run NO 0, ALWAYS 1, INITPT 2.
     */
    public static final int KTR_HONORBNDS_ALWAYS = 1;

    public static final int KTR_HONORBNDS_INITPT = 2;

    public static final int KTR_PARAM_ALGORITHM = 1003;

    /**
     * PARAM_ALG refers to PARAM_ALGORITHM, and ALG_AUTO below refers to ALG_AUTOMATIC, so each
     * pair always stays equal.
     */
    public static final int KTR_PARAM_ALG = KTR_PARAM_ALGORITHM;

    public static final int KTR_ALG_AUTOMATIC = 0;

    public static final int KTR_ALG_AUTO = KTR_ALG_AUTOMATIC;

    public static final int KTR_ALG_BAR_DIRECT = 1;

    public static final int KTR_ALG_BAR_CG = 2;

    public static final int KTR_ALG_ACT_CG = 3;

    /**
     * IPDIRECT, IPCG and ACTIVE repeat 1, 2 and 3 as literals instead of referring to BAR_DIRECT,
     * BAR_CG and ACT_CG, so the two sets of names match only while both are edited together.
     */
    public static final int KTR_ALG_IPDIRECT = 1;

    public static final int KTR_ALG_IPCG = 2;

    public static final int KTR_ALG_ACTIVE = 3;

    public static final int KTR_ALG_ACT_SQP = 4;

    /**
     * ACT_SQP (4) and MULTI (5) have no second name, and the algorithm values run from 0 to 5
     * without gaps.
     */
    public static final int KTR_ALG_MULTI = 5;

    public static final int KTR_PARAM_BAR_MURULE = 1004;

    public static final int KTR_PARAM_BARRULE = KTR_PARAM_BAR_MURULE;

    public static final int KTR_BAR_MURULE_AUTOMATIC = 0;

    /**
     * BARRULE and MURULE_AUTO are aliases. The mu-rule values run from 0 to 6 without gaps, with
     * automatic at 0.
     */
    public static final int KTR_BAR_MURULE_AUTO = KTR_BAR_MURULE_AUTOMATIC;

    public static final int KTR_BAR_MURULE_MONOTONE = 1;

    public static final int KTR_BAR_MURULE_ADAPTIVE = 2;

    public static final int KTR_BAR_MURULE_PROBING = 3;

    public static final int KTR_BAR_MURULE_DAMPMPC = 4;

    public static final int KTR_BAR_MURULE_FULLMPC = 5;

    public static final int KTR_BAR_MURULE_QUALITY = 6;

    public static final int KTR_PARAM_BAR_FEASIBLE = 1006;

    /**
     * PARAM_FEASIBLE refers to BAR_FEASIBLE (1006). No id 1005 is declared in this class.
     */
    public static final int KTR_PARAM_FEASIBLE = KTR_PARAM_BAR_FEASIBLE;

    public static final int KTR_BAR_FEASIBLE_NO = 0;

    public static final int KTR_BAR_FEASIBLE_STAY = 1;

    public static final int KTR_BAR_FEASIBLE_GET = 2;

    public static final int KTR_BAR_FEASIBLE_GET_STAY = 3;

    /**
     * FEASIBLE_NO and FEASIBLE_ALWAYS give short names only to values 0 and 1. GET (2) and
     * GET_STAY (3) have no short alias.
     */
    public static final int KTR_FEASIBLE_NO = KTR_BAR_FEASIBLE_NO;

    public static final int KTR_FEASIBLE_ALWAYS = KTR_BAR_FEASIBLE_STAY;

    public static final int KTR_PARAM_GRADOPT = 1007;

    /**
     * Gradient options start at 1: no GRADOPT constant is 0, and the values run from EXACT 1 to
     * USER_CENTRAL 5.
     */
    public static final int KTR_GRADOPT_EXACT = 1;

    public static final int KTR_GRADOPT_FORWARD = 2;

    public static final int KTR_GRADOPT_CENTRAL = 3;

    public static final int KTR_GRADOPT_USER_FORWARD = 4;

    public static final int KTR_GRADOPT_USER_CENTRAL = 5;

    public static final int KTR_PARAM_HESSOPT = 1008;

    /**
     * Hessian options also start at 1 and run to GAUSS_NEWTON 7.
     */
    public static final int KTR_HESSOPT_EXACT = 1;

    public static final int KTR_HESSOPT_BFGS = 2;

    public static final int KTR_HESSOPT_SR1 = 3;

    public static final int KTR_HESSOPT_FINITE_DIFF = 4;

    /**
     * PRODUCT_FINDIFF refers to FINITE_DIFF (4), while PRODUCT is a separate value, 5, despite the
     * similar names.
     */
    public static final int KTR_HESSOPT_PRODUCT_FINDIFF = KTR_HESSOPT_FINITE_DIFF;

    public static final int KTR_HESSOPT_PRODUCT = 5;

    public static final int KTR_HESSOPT_LBFGS = 6;

    public static final int KTR_HESSOPT_GAUSS_NEWTON = 7;

    public static final int KTR_PARAM_BAR_INITPT = 1009;

    public static final int KTR_BAR_INITPT_AUTO = 0;

    public static final int KTR_BAR_INITPT_YES = 1;

    /**
     * STRAT1 refers to YES (1) and STRAT2 to NO (2), so in this family NO is 2, not 0, and AUTO
     * takes 0. STRAT3 (3) has no yes/no name.
     */
    public static final int KTR_BAR_INITPT_STRAT1 = KTR_BAR_INITPT_YES;

    public static final int KTR_BAR_INITPT_NO = 2;

    public static final int KTR_BAR_INITPT_STRAT2 = KTR_BAR_INITPT_NO;

    public static final int KTR_BAR_INITPT_STRAT3 = 3;

    public static final int KTR_PARAM_ACT_LPSOLVER = 1012;

    /**
     * The LP solver values start at 1, and no 0 value is declared for this parameter.
     */
    public static final int KTR_ACT_LPSOLVER_INTERNAL = 1;

    public static final int KTR_ACT_LPSOLVER_CPLEX = 2;

    public static final int KTR_ACT_LPSOLVER_XPRESS = 3;

    /**
     * PARAM_LPSOLVER repeats 1012 as a literal, while the LP_ value names below refer to the
     * ACT_LPSOLVER_ constants. Ids 1010 and 1011 are not declared.
     */
    public static final int KTR_PARAM_LPSOLVER = 1012;

    public static final int KTR_LP_INTERNAL = KTR_ACT_LPSOLVER_INTERNAL;

    public static final int KTR_LP_CPLEX = KTR_ACT_LPSOLVER_CPLEX;

    public static final int KTR_LP_XPRESS = KTR_ACT_LPSOLVER_XPRESS;

    public static final int KTR_PARAM_MAXCGIT = 1013;

    /**
     * MAXCGIT and MAXIT have no named value constants. The same holds for every other id here that
     * has no values declared after it.
     */
    public static final int KTR_PARAM_MAXIT = 1014;

    public static final int KTR_PARAM_OUTLEV = 1015;

    /**
     * Output levels run from NONE 0 to ALL 6.
     */
    public static final int KTR_OUTLEV_NONE = 0;

    public static final int KTR_OUTLEV_SUMMARY = 1;

    public static final int KTR_OUTLEV_MAJORIT10 = 2;

    /**
     * The ITER_ names refer to MAJORIT10, MAJORIT, ALLIT and ALLIT_X, so they cover 2 to 5 and
     * leave 0, 1 and 6 with one name each.
     */
    public static final int KTR_OUTLEV_ITER_10 = KTR_OUTLEV_MAJORIT10;

    public static final int KTR_OUTLEV_MAJORIT = 3;

    public static final int KTR_OUTLEV_ITER = KTR_OUTLEV_MAJORIT;

    public static final int KTR_OUTLEV_ALLIT = 4;

    public static final int KTR_OUTLEV_ITER_VERBOSE = KTR_OUTLEV_ALLIT;

    public static final int KTR_OUTLEV_ALLIT_X = 5;

    public static final int KTR_OUTLEV_ITER_X = KTR_OUTLEV_ALLIT_X;

    public static final int KTR_OUTLEV_ALL = 6;

    public static final int KTR_PARAM_OUTMODE = 1016;

    /**
     * Output mode values run SCREEN 0, FILE 1, BOTH 2.
     */
    public static final int KTR_OUTMODE_SCREEN = 0;

    public static final int KTR_OUTMODE_FILE = 1;

    public static final int KTR_OUTMODE_BOTH = 2;

    public static final int KTR_PARAM_SCALE = 1017;

    public static final int KTR_SCALE_NEVER = 0;

    /**
     * SCALE_NO refers to NEVER (0) and USER_INTERNAL to ALLOW (1). USER_NONE (2) and INTERNAL (3)
     * have no second name.
     */
    public static final int KTR_SCALE_NO = KTR_SCALE_NEVER;

    public static final int KTR_SCALE_ALLOW = 1;

    public static final int KTR_SCALE_USER_INTERNAL = KTR_SCALE_ALLOW;

    public static final int KTR_SCALE_USER_NONE = 2;

    public static final int KTR_SCALE_INTERNAL = 3;

    public static final int KTR_PARAM_SHIFTINIT = 1018;

    public static final int KTR_PARAM_SOC = 1019;

    /**
     * SOC values run NO 0, MAYBE 1, YES 2.
     */
    public static final int KTR_SOC_NO = 0;

    public static final int KTR_SOC_MAYBE = 1;

    public static final int KTR_SOC_YES = 2;

    public static final int KTR_PARAM_DELTA = 1020;

    public static final int KTR_PARAM_BAR_FEASMODETOL = 1021;

    /**
     * FEASMODETOL refers to BAR_FEASMODETOL (1021), and MU below refers to BAR_INITMU (1025), so
     * the short names always share the BAR_ ids.
     */
    public static final int KTR_PARAM_FEASMODETOL = KTR_PARAM_BAR_FEASMODETOL;

    public static final int KTR_PARAM_FEASTOL = 1022;

    public static final int KTR_PARAM_FEASTOLABS = 1023;

    public static final int KTR_PARAM_MAXTIMECPU = 1024;

    public static final int KTR_PARAM_BAR_INITMU = 1025;

    public static final int KTR_PARAM_MU = KTR_PARAM_BAR_INITMU;

    public static final int KTR_PARAM_OBJRANGE = 1026;

    public static final int KTR_PARAM_OPTTOL = 1027;

    public static final int KTR_PARAM_OPTTOLABS = 1028;

    public static final int KTR_PARAM_PIVOT = 1029;

    /**
     * PARAM_XTOL is 1030, the same number as KNITRO_VERSION_NUMBER, but the two belong to
     * unrelated families.
     */
    public static final int KTR_PARAM_XTOL = 1030;

    public static final int KTR_PARAM_DEBUG = 1031;

    /**
     * Debug values run NONE 0, PROBLEM 1, EXECUTION 2.
     */
    public static final int KTR_DEBUG_NONE = 0;

    public static final int KTR_DEBUG_PROBLEM = 1;

    public static final int KTR_DEBUG_EXECUTION = 2;

    public static final int KTR_PARAM_MULTISTART = 1033;

    /**
     * Id 1032 is not declared, and MSENABLE refers to MULTISTART (1033).
     */
    public static final int KTR_PARAM_MSENABLE = KTR_PARAM_MULTISTART;

    public static final int KTR_MULTISTART_NO = 0;

    public static final int KTR_MULTISTART_YES = 1;

    public static final int KTR_PARAM_MSMAXSOLVES = 1034;

    public static final int KTR_PARAM_MSMAXBNDRANGE = 1035;

    public static final int KTR_PARAM_MSMAXTIMECPU = 1036;

    public static final int KTR_PARAM_MSMAXTIMEREAL = 1037;

    public static final int KTR_PARAM_LMSIZE = 1038;

    public static final int KTR_PARAM_BAR_MAXCROSSIT = 1039;

    /**
     * MAXCROSSIT refers to BAR_MAXCROSSIT (1039).
     */
    public static final int KTR_PARAM_MAXCROSSIT = KTR_PARAM_BAR_MAXCROSSIT;

    public static final int KTR_PARAM_MAXTIMEREAL = 1040;

    /**
     * Id 1041 is declared further down with CG_PRECOND, not here between 1040 and 1042.
     */
    public static final int KTR_PARAM_BLASOPTION = 1042;

    public static final int KTR_BLASOPTION_KNITRO = 0;

    public static final int KTR_BLASOPTION_INTEL = 1;

    public static final int KTR_BLASOPTION_DYNAMIC = 2;

    public static final int KTR_PARAM_BAR_MAXREFACTOR = 1043;

    public static final int KTR_PARAM_BAR_MAXBACKTRACK = 1044;

    /**
     * LINESEARCH_MAXTRIALS refers to BAR_MAXBACKTRACK (1044), so both names always give the same
     * id.
     */
    public static final int KTR_PARAM_LINESEARCH_MAXTRIALS = KTR_PARAM_BAR_MAXBACKTRACK;

    public static final int KTR_PARAM_BLASOPTIONLIB = 1045;

    public static final int KTR_PARAM_OUTAPPEND = 1046;

    public static final int KTR_OUTAPPEND_NO = 0;

    public static final int KTR_OUTAPPEND_YES = 1;

    public static final int KTR_PARAM_OUTDIR = 1047;

    public static final int KTR_PARAM_CPLEXLIB = 1048;

    public static final int KTR_PARAM_BAR_PENRULE = 1049;

    public static final int KTR_BAR_PENRULE_AUTO = 0;

    /**
     * Penalty rules run AUTO 0, SINGLE 1, FLEX 2. Penalized constraints (1050) run AUTO 0 to
     * INFEAS 4.
     */
    public static final int KTR_BAR_PENRULE_SINGLE = 1;

    public static final int KTR_BAR_PENRULE_FLEX = 2;

    public static final int KTR_PARAM_BAR_PENCONS = 1050;

    public static final int KTR_BAR_PENCONS_AUTO = 0;

    public static final int KTR_BAR_PENCONS_NONE = 1;

    public static final int KTR_BAR_PENCONS_ALL = 2;

    public static final int KTR_BAR_PENCONS_EQUALITIES = 3;

    public static final int KTR_BAR_PENCONS_INFEAS = 4;

    public static final int KTR_PARAM_MSNUMTOSAVE = 1051;

    public static final int KTR_PARAM_MSSAVETOL = 1052;

    public static final int KTR_PARAM_PRESOLVEDEBUG = 1053;

    /**
     * Presolve debug values run NONE 0, BASIC 1, VERBOSE 2.
     */
    public static final int KTR_PRESOLVEDBG_NONE = 0;

    public static final int KTR_PRESOLVEDBG_BASIC = 1;

    public static final int KTR_PRESOLVEDBG_VERBOSE = 2;

    public static final int KTR_PARAM_MSTERMINATE = 1054;

    /**
     * Multistart termination uses MAXSOLVES 0, OPTIMAL 1, FEASIBLE 2, ANY 3. The MA_ and TUNER_
     * termination values further down put ALL at 0 and keep the same 1 to 3.
     */
    public static final int KTR_MSTERMINATE_MAXSOLVES = 0;

    public static final int KTR_MSTERMINATE_OPTIMAL = 1;

    public static final int KTR_MSTERMINATE_FEASIBLE = 2;

    public static final int KTR_MSTERMINATE_ANY = 3;

    public static final int KTR_PARAM_MSSTARTPTRANGE = 1055;

    public static final int KTR_PARAM_INFEASTOL = 1056;

    public static final int KTR_PARAM_LINSOLVER = 1057;

    /**
     * Linear solver values run from AUTO 0 to MKLPARDISO 6 without gaps.
     */
    public static final int KTR_LINSOLVER_AUTO = 0;

    public static final int KTR_LINSOLVER_INTERNAL = 1;

    public static final int KTR_LINSOLVER_HYBRID = 2;

    public static final int KTR_LINSOLVER_DENSEQR = 3;

    public static final int KTR_LINSOLVER_MA27 = 4;

    public static final int KTR_LINSOLVER_MA57 = 5;

    public static final int KTR_LINSOLVER_MKLPARDISO = 6;

    public static final int KTR_PARAM_BAR_DIRECTINTERVAL = 1058;

    public static final int KTR_PARAM_PRESOLVE = 1059;

    /**
     * Presolve values run NONE 0, BASIC 1, ADVANCED 2.
     */
    public static final int KTR_PRESOLVE_NONE = 0;

    public static final int KTR_PRESOLVE_BASIC = 1;

    public static final int KTR_PRESOLVE_ADVANCED = 2;

    public static final int KTR_PARAM_PRESOLVE_TOL = 1060;

    public static final int KTR_PARAM_BAR_SWITCHRULE = 1061;

    /**
     * Switch-rule values run from AUTO 0 to LEVEL2 3.
     */
    public static final int KTR_BAR_SWITCHRULE_AUTO = 0;

    public static final int KTR_BAR_SWITCHRULE_NEVER = 1;

    public static final int KTR_BAR_SWITCHRULE_LEVEL1 = 2;

    public static final int KTR_BAR_SWITCHRULE_LEVEL2 = 3;

    public static final int KTR_PARAM_HESSIAN_NO_F = 1062;

    /**
     * FORBID 0 and ALLOW 1 form the only values for HESSIAN_NO_F.
     */
    public static final int KTR_HESSIAN_NO_F_FORBID = 0;

    public static final int KTR_HESSIAN_NO_F_ALLOW = 1;

    public static final int KTR_PARAM_MA_TERMINATE = 1063;

    public static final int KTR_MA_TERMINATE_ALL = 0;

    public static final int KTR_MA_TERMINATE_OPTIMAL = 1;

    public static final int KTR_MA_TERMINATE_FEASIBLE = 2;

    public static final int KTR_MA_TERMINATE_ANY = 3;

    public static final int KTR_PARAM_MA_MAXTIMECPU = 1064;

    public static final int KTR_PARAM_MA_MAXTIMEREAL = 1065;

    public static final int KTR_PARAM_MSSEED = 1066;

    public static final int KTR_PARAM_MA_OUTSUB = 1067;

    public static final int KTR_MA_OUTSUB_NONE = 0;

    public static final int KTR_MA_OUTSUB_YES = 1;

    public static final int KTR_PARAM_MS_OUTSUB = 1068;

    public static final int KTR_MS_OUTSUB_NONE = 0;

    public static final int KTR_MS_OUTSUB_YES = 1;

    public static final int KTR_PARAM_XPRESSLIB = 1069;

    public static final int KTR_PARAM_TUNER = 1070;

    public static final int KTR_TUNER_OFF = 0;

    public static final int KTR_TUNER_ON = 1;

    /**
     * BAR_SLACKBOUNDPUSH (1102) is declared among the 107x tuner ids, out of numeric order. Ids in
     * this class are not sorted, so finding an unused id means scanning the whole list.
     */
    public static final int KTR_PARAM_BAR_SLACKBOUNDPUSH = 1102;

    public static final int KTR_PARAM_TUNER_OPTIONSFILE = 1071;

    public static final int KTR_PARAM_TUNER_MAXTIMECPU = 1072;

    public static final int KTR_PARAM_TUNER_MAXTIMEREAL = 1073;

    public static final int KTR_PARAM_TUNER_OUTSUB = 1074;

    public static final int KTR_TUNER_OUTSUB_NONE = 0;

    public static final int KTR_TUNER_OUTSUB_YES = 1;

    /**
     * TUNER_OUTSUB_SUMMARY refers to YES (1), and ALL is 2.
     */
    public static final int KTR_TUNER_OUTSUB_SUMMARY = KTR_TUNER_OUTSUB_YES;

    public static final int KTR_TUNER_OUTSUB_ALL = 2;

    public static final int KTR_PARAM_TUNER_TERMINATE = 1075;

    public static final int KTR_TUNER_TERMINATE_ALL = 0;

    public static final int KTR_TUNER_TERMINATE_OPTIMAL = 1;

    public static final int KTR_TUNER_TERMINATE_FEASIBLE = 2;

    public static final int KTR_TUNER_TERMINATE_ANY = 3;

    public static final int KTR_PARAM_LINSOLVER_OOC = 1076;

    /**
     * Out-of-core values run NO 0, MAYBE 1, YES 2.
     */
    public static final int KTR_LINSOLVER_OOC_NO = 0;

    public static final int KTR_LINSOLVER_OOC_MAYBE = 1;

    public static final int KTR_LINSOLVER_OOC_YES = 2;

    public static final int KTR_PARAM_BAR_RELAXCONS = 1077;

    public static final int KTR_BAR_RELAXCONS_NONE = 0;

    /**
     * Relaxation values run NONE 0, EQS 1, INEQS 2, ALL 3, so numerically ALL equals EQS | INEQS
     * (1 | 2 = 3). DERIVCHECK below has the same layout with FIRST, SECOND and ALL.
     */
    public static final int KTR_BAR_RELAXCONS_EQS = 1;

    public static final int KTR_BAR_RELAXCONS_INEQS = 2;

    public static final int KTR_BAR_RELAXCONS_ALL = 3;

    public static final int KTR_PARAM_MSDETERMINISTIC = 1078;

    public static final int KTR_MSDETERMINISTIC_NO = 0;

    public static final int KTR_MSDETERMINISTIC_YES = 1;

    public static final int KTR_PARAM_BAR_REFINEMENT = 1079;

    public static final int KTR_BAR_REFINEMENT_NO = 0;

    public static final int KTR_BAR_REFINEMENT_YES = 1;

    public static final int KTR_PARAM_DERIVCHECK = 1080;

    public static final int KTR_DERIVCHECK_NONE = 0;

    public static final int KTR_DERIVCHECK_FIRST = 1;

    public static final int KTR_DERIVCHECK_SECOND = 2;

    public static final int KTR_DERIVCHECK_ALL = 3;

    public static final int KTR_PARAM_DERIVCHECK_TYPE = 1081;

    /**
     * Derivative-check types start at 1: FORWARD 1, CENTRAL 2.
     */
    public static final int KTR_DERIVCHECK_FORWARD = 1;

    public static final int KTR_DERIVCHECK_CENTRAL = 2;

    public static final int KTR_PARAM_DERIVCHECK_TOL = 1082;

    public static final int KTR_PARAM_LINSOLVER_INEXACT = 1083;

    public static final int KTR_LINSOLVER_INEXACT_NO = 0;

    public static final int KTR_LINSOLVER_INEXACT_YES = 1;

    public static final int KTR_PARAM_LINSOLVER_INEXACTTOL = 1084;

    public static final int KTR_PARAM_MAXFEVALS = 1085;

    public static final int KTR_PARAM_FSTOPVAL = 1086;

    public static final int KTR_PARAM_DATACHECK = 1087;

    /**
     * DATACHECK is a plain 0/1 pair.
     */
    public static final int KTR_DATACHECK_NO = 0;

    public static final int KTR_DATACHECK_YES = 1;

    public static final int KTR_PARAM_DERIVCHECK_TERMINATE = 1088;

    /**
     * DERIVCHECK_TERMINATE values start at 1 with no 0 constant: STOPERROR 1, STOPALWAYS 2.
     */
    public static final int KTR_DERIVCHECK_STOPERROR = 1;

    public static final int KTR_DERIVCHECK_STOPALWAYS = 2;

    public static final int KTR_PARAM_BAR_WATCHDOG = 1089;

    public static final int KTR_BAR_WATCHDOG_NO = 0;

    public static final int KTR_BAR_WATCHDOG_YES = 1;

    public static final int KTR_PARAM_FTOL = 1090;

    public static final int KTR_PARAM_FTOL_ITERS = 1091;

    public static final int KTR_PARAM_ACT_QPALG = 1092;

    /**
     * ACT_LPFEASTOL (1098) is declared between ACT_QPALG (1092) and its values, so the four
     * ACT_QPALG_ constants below belong to 1092, not to 1098.
     */
    public static final int KTR_PARAM_ACT_LPFEASTOL = 1098;

    public static final int KTR_ACT_QPALG_AUTO = 0;

    public static final int KTR_ACT_QPALG_BAR_DIRECT = 1;

    public static final int KTR_ACT_QPALG_BAR_CG = 2;

    public static final int KTR_ACT_QPALG_ACT_CG = 3;

    public static final int KTR_PARAM_BAR_INITPI_MPEC = 1093;

    public static final int KTR_PARAM_XTOL_ITERS = 1094;

    /**
     * Line search values run AUTO 0, BACKTRACK 1, INTERPOLATE 2.
     */
    public static final int KTR_PARAM_LINESEARCH = 1095;

    public static final int KTR_LINESEARCH_AUTO = 0;

    public static final int KTR_LINESEARCH_BACKTRACK = 1;

    public static final int KTR_LINESEARCH_INTERPOLATE = 2;

    public static final int KTR_PARAM_MIP_METHOD = 2001;

    /**
     * MIP methods run AUTO 0, BB 1, HQG 2, MISQP 3.
     */
    public static final int KTR_MIP_METHOD_AUTO = 0;

    public static final int KTR_MIP_METHOD_BB = 1;

    public static final int KTR_MIP_METHOD_HQG = 2;

    public static final int KTR_MIP_METHOD_MISQP = 3;

    public static final int KTR_PARAM_MIP_BRANCHRULE = 2002;

    public static final int KTR_MIP_BRANCH_AUTO = 0;

    /**
     * Branching rules run from AUTO 0 to STRONG 3, and node selection below also runs from AUTO 0
     * to COMBO_1 3.
     */
    public static final int KTR_MIP_BRANCH_MOSTFRAC = 1;

    public static final int KTR_MIP_BRANCH_PSEUDOCOST = 2;

    public static final int KTR_MIP_BRANCH_STRONG = 3;

    public static final int KTR_PARAM_MIP_SELECTRULE = 2003;

    public static final int KTR_MIP_SEL_AUTO = 0;

    public static final int KTR_MIP_SEL_DEPTHFIRST = 1;

    public static final int KTR_MIP_SEL_BESTBOUND = 2;

    public static final int KTR_MIP_SEL_COMBO_1 = 3;

    public static final int KTR_PARAM_MIP_INTGAPABS = 2004;

    /**
     * The ids from INTGAPABS to INTEGERTOL (2004 to 2009) have no named value constants.
     */
    public static final int KTR_PARAM_MIP_INTGAPREL = 2005;

    public static final int KTR_PARAM_MIP_MAXTIMECPU = 2006;

    public static final int KTR_PARAM_MIP_MAXTIMEREAL = 2007;

    public static final int KTR_PARAM_MIP_MAXSOLVES = 2008;

    public static final int KTR_PARAM_MIP_INTEGERTOL = 2009;

    public static final int KTR_PARAM_MIP_OUTLEVEL = 2010;

    public static final int KTR_MIP_OUTLEVEL_NONE = 0;

    /**
     * MIP output levels run from NONE 0 to ROOT 3.
     */
    public static final int KTR_MIP_OUTLEVEL_ITERS = 1;

    public static final int KTR_MIP_OUTLEVEL_ITERSTIME = 2;

    public static final int KTR_MIP_OUTLEVEL_ROOT = 3;

    public static final int KTR_PARAM_MIP_OUTINTERVAL = 2011;

    public static final int KTR_PARAM_MIP_OUTSUB = 2012;

    public static final int KTR_MIP_OUTSUB_NONE = 0;

    public static final int KTR_MIP_OUTSUB_YES = 1;

    /**
     * MIP_OUTSUB has a third value, YESPROB 2, which the other OUTSUB parameters lack.
     */
    public static final int KTR_MIP_OUTSUB_YESPROB = 2;

    public static final int KTR_PARAM_MIP_DEBUG = 2013;

    public static final int KTR_MIP_DEBUG_NONE = 0;

    public static final int KTR_MIP_DEBUG_ALL = 1;

    public static final int KTR_PARAM_MIP_IMPLICATNS = 2014;

    public static final int KTR_MIP_IMPLICATNS_NO = 0;

    public static final int KTR_MIP_IMPLICATNS_YES = 1;

    public static final int KTR_PARAM_MIP_GUB_BRANCH = 2015;

    public static final int KTR_MIP_GUB_BRANCH_NO = 0;

    public static final int KTR_MIP_GUB_BRANCH_YES = 1;

    public static final int KTR_PARAM_MIP_KNAPSACK = 2016;

    public static final int KTR_MIP_KNAPSACK_NO = 0;

    public static final int KTR_MIP_KNAPSACK_INEQ = 1;

    /**
     * Knapsack values run NO 0, INEQ 1, INEQ_EQ 2. Rounding below runs from AUTO 0 to NLP_ALWAYS
     * 4.
     */
    public static final int KTR_MIP_KNAPSACK_INEQ_EQ = 2;

    public static final int KTR_PARAM_MIP_ROUNDING = 2017;

    public static final int KTR_MIP_ROUND_AUTO = 0;

    public static final int KTR_MIP_ROUND_NONE = 1;

    public static final int KTR_MIP_ROUND_HEURISTIC = 2;

    public static final int KTR_MIP_ROUND_NLP_SOME = 3;

    public static final int KTR_MIP_ROUND_NLP_ALWAYS = 4;

    public static final int KTR_PARAM_MIP_ROOTALG = 2018;

    public static final int KTR_MIP_ROOTALG_AUTO = 0;

    /**
     * ROOTALG values 1 to 5 follow the same order as the ALG_ values of PARAM_ALGORITHM, from
     * BAR_DIRECT 1 to MULTI 5. NODEALG below does the same, and LPALG stops at ACT_CG 3.
     */
    public static final int KTR_MIP_ROOTALG_BAR_DIRECT = 1;

    public static final int KTR_MIP_ROOTALG_BAR_CG = 2;

    public static final int KTR_MIP_ROOTALG_ACT_CG = 3;

    public static final int KTR_MIP_ROOTALG_ACT_SQP = 4;

    public static final int KTR_MIP_ROOTALG_MULTI = 5;

    public static final int KTR_PARAM_MIP_LPALG = 2019;

    public static final int KTR_MIP_LPALG_AUTO = 0;

    public static final int KTR_MIP_LPALG_BAR_DIRECT = 1;

    public static final int KTR_MIP_LPALG_BAR_CG = 2;

    public static final int KTR_MIP_LPALG_ACT_CG = 3;

    public static final int KTR_PARAM_MIP_TERMINATE = 2020;

    /**
     * MIP_TERMINATE puts OPTIMAL at 0 and FEASIBLE at 1, one lower than the multistart, MA_ and
     * tuner termination values, where OPTIMAL is 1 and FEASIBLE 2.
     */
    public static final int KTR_MIP_TERMINATE_OPTIMAL = 0;

    public static final int KTR_MIP_TERMINATE_FEASIBLE = 1;

    public static final int KTR_PARAM_MIP_MAXNODES = 2021;

    public static final int KTR_PARAM_MIP_HEURISTIC = 2022;

    public static final int KTR_MIP_HEURISTIC_AUTO = 0;

    public static final int KTR_MIP_HEURISTIC_NONE = 1;

    /**
     * Heuristic values run AUTO 0, NONE 1, FEASPUMP 2, MPEC 3, so NONE is 1 here, not 0.
     */
    public static final int KTR_MIP_HEURISTIC_FEASPUMP = 2;

    public static final int KTR_MIP_HEURISTIC_MPEC = 3;

    public static final int KTR_PARAM_MIP_HEUR_MAXIT = 2023;

    public static final int KTR_PARAM_MIP_HEUR_MAXTIMECPU = 2024;

    public static final int KTR_PARAM_MIP_HEUR_MAXTIMEREAL = 2025;

    public static final int KTR_PARAM_MIP_PSEUDOINIT = 2026;

    public static final int KTR_MIP_PSEUDOINIT_AUTO = 0;

    /**
     * Pseudocost initialization runs AUTO 0, AVE 1, STRONG 2.
     */
    public static final int KTR_MIP_PSEUDOINIT_AVE = 1;

    public static final int KTR_MIP_PSEUDOINIT_STRONG = 2;

    public static final int KTR_PARAM_MIP_STRONG_MAXIT = 2027;

    public static final int KTR_PARAM_MIP_STRONG_CANDLIM = 2028;

    public static final int KTR_PARAM_MIP_STRONG_LEVEL = 2029;

    public static final int KTR_PARAM_MIP_INTVAR_STRATEGY = 2030;

    public static final int KTR_MIP_INTVAR_STRATEGY_NONE = 0;

    /**
     * The integer-variable strategy runs NONE 0, RELAX 1, MPEC 2. RELAXABLE below is a 0/1 pair.
     */
    public static final int KTR_MIP_INTVAR_STRATEGY_RELAX = 1;

    public static final int KTR_MIP_INTVAR_STRATEGY_MPEC = 2;

    public static final int KTR_PARAM_MIP_RELAXABLE = 2031;

    public static final int KTR_MIP_RELAXABLE_NONE = 0;

    public static final int KTR_MIP_RELAXABLE_ALL = 1;

    public static final int KTR_PARAM_MIP_NODEALG = 2032;

    public static final int KTR_MIP_NODEALG_AUTO = 0;

    public static final int KTR_MIP_NODEALG_BAR_DIRECT = 1;

    public static final int KTR_MIP_NODEALG_BAR_CG = 2;

    public static final int KTR_MIP_NODEALG_ACT_CG = 3;

    public static final int KTR_MIP_NODEALG_ACT_SQP = 4;

    public static final int KTR_MIP_NODEALG_MULTI = 5;

    public static final int KTR_PARAM_MIP_HEUR_TERMINATE = 2033;

    /**
     * MIP_HEUR_TERMINATE values start at 1 with no 0 constant.
     */
    public static final int KTR_MIP_HEUR_TERMINATE_FEASIBLE = 1;

    public static final int KTR_MIP_HEUR_TERMINATE_LIMIT = 2;

    /**
     * BAR_SWITCHOBJ (1104) and the ids after it (1041, 1103, 1099, 1097, 1096, 1100, 1101) come
     * back to the general 1xxx range after the MIP block, in no numeric order.
     */
    public static final int KTR_PARAM_BAR_SWITCHOBJ = 1104;

    public static final int KTR_BAR_SWITCHOBJ_NONE = 0;

    public static final int KTR_BAR_SWITCHOBJ_SCALARPROX = 1;

    public static final int KTR_BAR_SWITCHOBJ_DIAGPROX = 2;

    public static final int KTR_PARAM_CG_PRECOND = 1041;

    public static final int KTR_CG_PRECOND_NONE = 0;

    /**
     * CG preconditioner values are NONE 0 and CHOL 1.
     */
    public static final int KTR_CG_PRECOND_CHOL = 1;

    public static final int KTR_PARAM_CG_PMEM = 1103;

    public static final int KTR_PARAM_CG_STOPTOL = 1099;

    public static final int KTR_PARAM_INITPENALTY = 1097;

    public static final int KTR_PARAM_OUT_CSVINFO = 1096;

    /**
     * CSV info is a plain 0/1 pair.
     */
    public static final int KTR_OUT_CSVINFO_NO = 0;

    public static final int KTR_OUT_CSVINFO_YES = 1;

    public static final int KTR_PARAM_RESTARTS = 1100;

    public static final int KTR_PARAM_RESTARTS_MAXIT = 1101;

    /**
     * The parallel ids start at 3001 and run without gaps to 3005.
     */
    public static final int KTR_PARAM_PAR_NUMTHREADS = 3001;

    public static final int KTR_PARAM_PAR_CONCURRENT_EVALS = 3002;

    /**
     * Concurrent evaluation is a 0/1 pair.
     */
    public static final int KTR_PAR_CONCURRENT_EVALS_NO = 0;

    public static final int KTR_PAR_CONCURRENT_EVALS_YES = 1;

    public static final int KTR_PARAM_PAR_BLASNUMTHREADS = 3003;

    public static final int KTR_PARAM_PAR_LSNUMTHREADS = 3004;

    public static final int KTR_PARAM_PAR_MSNUMTHREADS = 3005;

    /**
     * MSNUMTHREADS_AUTO (0) is the only value constant for PAR_MSNUMTHREADS. PAR_NUMTHREADS,
     * PAR_BLASNUMTHREADS and PAR_LSNUMTHREADS have none.
     */
    public static final int KTR_PAR_MSNUMTHREADS_AUTO = 0;
}
