/*
 * Stand-in for the proprietary native solver library (libknitro.so) that the Java classes of
 * com.welmevel.knitro.api load through JNA. It is not that library: it keeps contexts, options
 * and problems, and hands each continuous optimisation to Ipopt through Ipopt's C interface.
 * Branch-and-bound, multistart and complementarity branching are its own code over repeated
 * Ipopt solves. It never grants the high-volume licence. Only the functions the Java code calls
 * are here.
 */
#include <coin/IpStdCInterface.h>
#include <ctype.h>
#include <float.h>
#include <math.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define INF 1e20
#define RELEASE "Knitro 10.3.0"

/* return codes (KTRConstants and KTRLibrary's Javadoc) */
#define RC_OPTIMAL 0
#define RC_NEAR_OPT (-100)
#define RC_FEAS_XTOL (-101)
#define RC_INFEASIBLE (-200)
#define RC_INFEAS_XTOL (-201)
#define RC_UNBOUNDED (-300)
#define RC_ITER_LIMIT_FEAS (-400)
#define RC_NODE_LIMIT_FEAS (-406)
#define RC_ITER_LIMIT_INFEAS (-410)
#define RC_NODE_LIMIT_INFEAS (-416)
#define RC_CALLBACK_ERR (-500)
#define RC_EVAL_ERR (-502)
#define RC_USER_TERMINATION (-504)
#define RC_ILLEGAL_CALL (-515)
#define RC_NEWPOINT_HALT (-519)
#define RC_INTERNAL_ERROR (-600)
#define ERR_INVALID_INPUT (-1100)
#define ERR_NULL_REFERENCE (-1101)
#define ERR_UNKNOWN_OPTION (-1102)
#define ERR_OUT_OF_RANGE (-1106)
#define ERR_BAD_VALUE (-1403)

typedef int (*ktr_callback)(int evalRequestCode, int n, int m, int nnzJ, int nnzH, const double *x,
                            const double *lambda, double *obj, double *c, double *objGrad,
                            double *jac, double *hessian, double *hessVector, void *userParams);
typedef int (*ktr_lsq_callback)(int n, int nRes, int nnzJ, const double *x, double *res,
                                double *jac, void *userParams);
typedef int (*ktr_newpt_callback)(void *kc, int n, int m, int nnzJ, const double *x,
                                  const double *lambda, double obj, const double *c,
                                  const double *objGrad, const double *jac, void *userParams);
typedef int (*ktr_ms_initpt_callback)(int nSolveNumber, int n, int m, const double *xLoBnds,
                                      const double *xUpBnds, double *x, double *lambda,
                                      void *userParams);
typedef int (*ktr_puts)(const char *line, void *userParams);

/* ------------------------------------------------------------------ options */

enum { INT_T = 0, FLOAT_T = 1, STRING_T = 2 };

typedef struct {
    int id;
    const char *name;
    int type;
    double def, lo, hi;        /* numeric default and range */
    int nvals;                 /* > 0: the allowed values, 1..nvals, are vals[] */
    int vals[8];
    const char *vdocs[8];
    const char *doc;
} Option;

static const Option OPTIONS[] = {
    {1001, "newpoint", INT_T, 0, 0, 3, 2, {0, 3},
     {"none: no new-point callback", "user: call the new-point callback after each iterate"},
     "What to do after each accepted iterate."},
    {1007, "gradopt", INT_T, 1, 1, 3, 3, {1, 2, 3},
     {"exact: call the gradient callback", "forward: forward differences of the function callback",
      "central: central differences of the function callback"},
     "How gradients and the Jacobian are computed."},
    {1008, "hessopt", INT_T, 1, 1, 7, 7, {1, 2, 3, 4, 5, 6, 7},
     {"exact: call the Hessian callback", "bfgs: Ipopt's limited-memory BFGS approximation",
      "sr1: Ipopt's limited-memory SR1 approximation",
      "finite_diff: finite differences of gradients",
      "product: built from the callback's Hessian-vector products",
      "lbfgs: Ipopt's limited-memory BFGS approximation",
      "gauss_newton: J^T J for least squares, the exact Hessian otherwise"},
     "How the Hessian of the Lagrangian is computed."},
    {1014, "maxit", INT_T, 10000, 1, 1e9, 0, {0}, {0}, "Iteration limit of each Ipopt solve."},
    {1015, "outlev", INT_T, 1, 0, 6, 0, {0}, {0},
     "Output: 0 none, 1 a summary, 2 and up one line per iteration as well."},
    {1033, "multistart", INT_T, 0, 0, 1, 2, {0, 1},
     {"no: a single solve", "yes: several solves from different start points"},
     "Multistart on continuous problems."},
    {1034, "msmaxsolves", INT_T, 0, 0, 1e9, 0, {0}, {0},
     "Number of multistart solves; 0 lets the stand-in choose 10 n, at most 200."},
    {1035, "msmaxbndrange", FLOAT_T, 1000, 1e-12, 1e30, 0, {0}, {0},
     "Width of the range around the start that replaces an infinite bound in multistart."},
    {1059, "presolve", INT_T, 0, 0, 1, 2, {0, 1},
     {"none: no presolve", "basic: accepted; the stand-in still does no presolve"},
     "Presolve; the stand-in does none."},
    {1066, "msseed", INT_T, 0, 0, 1e9, 0, {0}, {0}, "Seed of the multistart start points."},
    {1071, "tuner_optionsfile", STRING_T, 0, 0, 0, 0, {0}, {0},
     "Tuner options file read by a load of the tuner file without a name."},
    {2004, "mip_intgapabs", FLOAT_T, 1e-6, 0, 1e30, 0, {0}, {0},
     "Absolute gap under which branch-and-bound stops."},
    {2005, "mip_intgaprel", FLOAT_T, 1e-6, 0, 1e30, 0, {0}, {0},
     "Relative gap under which branch-and-bound stops."},
    {2009, "mip_integertol", FLOAT_T, 1e-6, 1e-12, 0.5, 0, {0}, {0},
     "Distance to an integer under which a value counts as integral."},
    {2021, "mip_maxnodes", INT_T, 100000, 1, 1e9, 0, {0}, {0},
     "Node limit of branch-and-bound."},
};
#define NOPT ((int) (sizeof OPTIONS / sizeof OPTIONS[0]))
enum { O_NEWPOINT, O_GRADOPT, O_HESSOPT, O_MAXIT, O_OUTLEV, O_MULTISTART, O_MSMAXSOLVES,
       O_MSMAXBNDRANGE, O_PRESOLVE, O_MSSEED, O_TUNERFILE, O_GAPABS, O_GAPREL, O_INTTOL,
       O_MAXNODES };

/* ------------------------------------------------------------------ context */

enum { NONE, NLP, MIP, LSQ };

typedef struct KTR_context {
    ktr_puts puts;
    void *putsUser;
    double opt[NOPT];
    char str[NOPT][512];
    /* problem */
    int kind, n, m, goal, nnzJ, nnzH;
    double *xLo, *xUp, *cLo, *cUp, *x0, *lam0;
    int *xType, *jacVar, *jacCon, *hRow, *hCol, *prio, *strategy;
    int ncc, *cc1, *cc2;
    double *relstep, *xscale, *cscale, oscale;
    double *cfeastol, *xfeastol, *ccfeastol;
    char *objName, **xNames, **cNames;
    ktr_callback func, grad, hess, msproc, mipnode;
    ktr_lsq_callback res, rjac;
    ktr_newpt_callback newpt;
    ktr_ms_initpt_callback msinit;
    /* results */
    int solved, iters, nFC, nGA, nH, nHV;
    double absFeas, relFeas, absOpt, relOpt, obj;
    double *xSol, *lamSol, *cSol, *gSol, *jSol;
    int mipNodes, mipSolves, hasInc;
    double absGap, relGap, incObj, relaxBnd, lastNodeObj, *incX;
} KTR_context;

typedef KTR_context *KTR_context_ptr;

static void say(KTR_context *kc, const char *fmt, ...)
{
    char line[1024];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(line, sizeof line - 1, fmt, ap);
    va_end(ap);
    strcat(line, "\n");
    if (kc->puts)
        kc->puts(line, kc->putsUser);
    else {
        fputs(line, stdout);
        fflush(stdout);
    }
}

static int outlev(KTR_context *kc) { return (int) kc->opt[O_OUTLEV]; }

static void *alloc(size_t count, size_t size) { return calloc(count ? count : 1, size); }

static void *copyOf(const void *a, int len, size_t size)
{
    void *r;
    if (!a)
        return NULL;
    r = alloc(len, size);
    memcpy(r, a, len * size);
    return r;
}

static double *dcopy(const double *a, int len) { return copyOf(a, len, sizeof *a); }
static int *icopy(const int *a, int len) { return copyOf(a, len, sizeof *a); }

static void freeNames(char **names, int len)
{
    int i;
    if (!names)
        return;
    for (i = 0; i < len; i++)
        free(names[i]);
    free(names);
}

static void freeAll(void **slots[], size_t count)
{
    size_t i;
    for (i = 0; i < count; i++) {
        free(*slots[i]);
        *slots[i] = NULL;
    }
}

static void freeResults(KTR_context *kc)
{
    void **slots[] = {(void **) &kc->xSol, (void **) &kc->lamSol, (void **) &kc->cSol,
                      (void **) &kc->gSol, (void **) &kc->jSol, (void **) &kc->incX};
    freeAll(slots, sizeof slots / sizeof slots[0]);
    kc->solved = 0;
}

static void freeProblem(KTR_context *kc)
{
    void **slots[] = {(void **) &kc->xLo, (void **) &kc->xUp, (void **) &kc->cLo,
                      (void **) &kc->cUp, (void **) &kc->x0, (void **) &kc->lam0,
                      (void **) &kc->xType, (void **) &kc->jacVar, (void **) &kc->jacCon,
                      (void **) &kc->hRow, (void **) &kc->hCol, (void **) &kc->prio,
                      (void **) &kc->strategy, (void **) &kc->cc1, (void **) &kc->cc2,
                      (void **) &kc->relstep, (void **) &kc->xscale, (void **) &kc->cscale,
                      (void **) &kc->cfeastol, (void **) &kc->xfeastol, (void **) &kc->ccfeastol,
                      (void **) &kc->objName};
    freeAll(slots, sizeof slots / sizeof slots[0]);
    freeResults(kc);
    freeNames(kc->xNames, kc->n);
    freeNames(kc->cNames, kc->m);
    kc->xNames = kc->cNames = NULL;
    kc->kind = NONE;
    kc->ncc = 0;
}

/* Replaces a kept array by a copy of a (NULL when a is NULL). */
static void keepD(double **slot, const double *a, int len)
{
    free(*slot);
    *slot = dcopy(a, len);
}

/* ------------------------------------------------------------------ release, contexts, licence */

void KTR_get_release(int size, char *release)
{
    if (!release || size <= 0)
        return;
    strncpy(release, RELEASE, size - 1);
    release[size - 1] = '\0';
}

int KTR_reset_params_to_defaults(KTR_context_ptr kc)
{
    int i;
    if (!kc)
        return ERR_NULL_REFERENCE;
    for (i = 0; i < NOPT; i++) {
        kc->opt[i] = OPTIONS[i].def;
        kc->str[i][0] = '\0';
    }
    return 0;
}

KTR_context_ptr KTR_new_puts(ktr_puts callback, void *userParams)
{
    KTR_context *kc = alloc(1, sizeof *kc);
    kc->puts = callback;
    kc->putsUser = userParams;
    KTR_reset_params_to_defaults(kc);
    return kc;
}

KTR_context_ptr KTR_new(void) { return KTR_new_puts(NULL, NULL); }

/* The stand-in has no licence to give: checkout always fails, and so does a context for it. */
void *ZLM_checkout_license(void) { return NULL; }

KTR_context_ptr KTR_new_zlm(ktr_puts callback, void *userParams, void *licence)
{
    return NULL;
}

int ZLM_release_license(void **licence)
{
    if (licence)
        *licence = NULL;
    return 0;
}

int KTR_free(KTR_context_ptr *kcp)
{
    if (!kcp || !*kcp)
        return ERR_NULL_REFERENCE;
    freeProblem(*kcp);
    free(*kcp);
    *kcp = NULL;
    return 0;
}

/* ------------------------------------------------------------------ option calls */

static int optById(int id)
{
    int i;
    for (i = 0; i < NOPT; i++)
        if (OPTIONS[i].id == id)
            return i;
    return -1;
}

static int optByName(const char *name)
{
    int i;
    if (!name)
        return -1;
    for (i = 0; i < NOPT; i++)
        if (strcmp(OPTIONS[i].name, name) == 0)
            return i;
    return -1;
}

static int allowed(int i, double v)
{
    const Option *o = &OPTIONS[i];
    int k;
    if (o->type == INT_T && v != floor(v))
        return 0;
    if (o->nvals > 0) {
        for (k = 0; k < o->nvals; k++)
            if (o->vals[k] == v)
                return 1;
        return 0;
    }
    return v >= o->lo && v <= o->hi;
}

static int setNum(KTR_context *kc, int i, double v)
{
    if (!kc)
        return ERR_NULL_REFERENCE;
    if (i < 0)
        return ERR_UNKNOWN_OPTION;
    if (OPTIONS[i].type == STRING_T || !allowed(i, v))
        return ERR_BAD_VALUE;
    kc->opt[i] = v;
    return 0;
}

/* A string given to a numeric option is parsed. */
static int setStr(KTR_context *kc, int i, const char *value)
{
    char *end;
    double v;
    if (!kc || !value)
        return ERR_NULL_REFERENCE;
    if (i < 0)
        return ERR_UNKNOWN_OPTION;
    if (OPTIONS[i].type == STRING_T) {
        if (strlen(value) >= sizeof kc->str[i])
            return ERR_BAD_VALUE;
        strcpy(kc->str[i], value);
        return 0;
    }
    v = strtod(value, &end);
    while (isspace((unsigned char) *end))
        end++;
    if (end == value || *end)
        return ERR_BAD_VALUE;
    return setNum(kc, i, v);
}

static int getNum(KTR_context *kc, int i, double *v)
{
    if (!kc || !v)
        return ERR_NULL_REFERENCE;
    if (i < 0 || OPTIONS[i].type == STRING_T)
        return ERR_UNKNOWN_OPTION;
    *v = kc->opt[i];
    return 0;
}

int KTR_set_int_param(KTR_context_ptr kc, int id, int v) { return setNum(kc, optById(id), v); }
int KTR_set_double_param(KTR_context_ptr kc, int id, double v) { return setNum(kc, optById(id), v); }
int KTR_set_char_param(KTR_context_ptr kc, int id, const char *v) { return setStr(kc, optById(id), v); }
int KTR_set_int_param_by_name(KTR_context_ptr kc, const char *name, int v)
{
    return setNum(kc, optByName(name), v);
}
int KTR_set_double_param_by_name(KTR_context_ptr kc, const char *name, double v)
{
    return setNum(kc, optByName(name), v);
}
int KTR_set_char_param_by_name(KTR_context_ptr kc, const char *name, const char *v)
{
    return setStr(kc, optByName(name), v);
}

static int getInt(KTR_context *kc, int i, int *v)
{
    double d;
    int rc = v ? getNum(kc, i, &d) : ERR_NULL_REFERENCE;
    if (rc == 0)
        *v = (int) d;
    return rc;
}

int KTR_get_int_param(KTR_context_ptr kc, int id, int *v) { return getInt(kc, optById(id), v); }

int KTR_get_int_param_by_name(KTR_context_ptr kc, const char *name, int *v)
{
    return getInt(kc, optByName(name), v);
}

int KTR_get_double_param(KTR_context_ptr kc, int id, double *v) { return getNum(kc, optById(id), v); }

int KTR_get_double_param_by_name(KTR_context_ptr kc, const char *name, double *v)
{
    return getNum(kc, optByName(name), v);
}

static int copyText(const char *text, char *buf, size_t len)
{
    if (!buf || len == 0)
        return ERR_NULL_REFERENCE;
    strncpy(buf, text, len - 1);
    buf[len - 1] = '\0';
    return 0;
}

int KTR_get_param_name(KTR_context_ptr kc, int id, char *name, size_t len)
{
    int i = optById(id);
    if (!kc)
        return ERR_NULL_REFERENCE;
    return i < 0 ? ERR_UNKNOWN_OPTION : copyText(OPTIONS[i].name, name, len);
}

int KTR_get_param_doc(KTR_context_ptr kc, int id, char *doc, size_t len)
{
    int i = optById(id);
    if (!kc)
        return ERR_NULL_REFERENCE;
    return i < 0 ? ERR_UNKNOWN_OPTION : copyText(OPTIONS[i].doc, doc, len);
}

int KTR_get_param_type(KTR_context_ptr kc, int id, int *type)
{
    int i = optById(id);
    if (!kc || !type)
        return ERR_NULL_REFERENCE;
    if (i < 0)
        return ERR_UNKNOWN_OPTION;
    *type = OPTIONS[i].type;
    return 0;
}

int KTR_get_num_param_values(KTR_context_ptr kc, int id, int *nvals)
{
    int i = optById(id);
    if (!kc || !nvals)
        return ERR_NULL_REFERENCE;
    if (i < 0)
        return ERR_UNKNOWN_OPTION;
    *nvals = OPTIONS[i].nvals > 0 ? OPTIONS[i].nvals : 1;
    return 0;
}

int KTR_get_param_value_doc(KTR_context_ptr kc, int id, int valueIndex, char *doc, size_t len)
{
    int i = optById(id);
    if (!kc)
        return ERR_NULL_REFERENCE;
    if (i < 0)
        return ERR_UNKNOWN_OPTION;
    if (OPTIONS[i].nvals == 0)
        return valueIndex == 1 ? copyText(OPTIONS[i].doc, doc, len) : ERR_BAD_VALUE;
    if (valueIndex < 1 || valueIndex > OPTIONS[i].nvals)
        return ERR_BAD_VALUE;
    return copyText(OPTIONS[i].vdocs[valueIndex - 1], doc, len);
}

int KTR_get_param_id(KTR_context_ptr kc, const char *name, int *id)
{
    int i = optByName(name);
    if (!kc || !id)
        return ERR_NULL_REFERENCE;
    if (i < 0)
        return ERR_UNKNOWN_OPTION;
    *id = OPTIONS[i].id;
    return 0;
}

int KTR_save_param_file(KTR_context_ptr kc, const char *fileName)
{
    FILE *f;
    int i;
    if (!kc || !fileName)
        return ERR_NULL_REFERENCE;
    if (!(f = fopen(fileName, "w")))
        return ERR_INVALID_INPUT;
    for (i = 0; i < NOPT; i++) {
        if (OPTIONS[i].type == STRING_T) {
            if (kc->str[i][0])
                fprintf(f, "%s %s\n", OPTIONS[i].name, kc->str[i]);
        } else
            fprintf(f, "%s %.17g\n", OPTIONS[i].name, kc->opt[i]);
    }
    fclose(f);
    return 0;
}

/* Splits a line into words in place; returns how many (at most max). */
static int words(char *line, char **w, int max)
{
    int k = 0;
    char *tok = strtok(line, " \t\r\n");
    while (tok && k < max) {
        w[k++] = tok;
        tok = strtok(NULL, " \t\r\n");
    }
    return k;
}

int KTR_load_param_file(KTR_context_ptr kc, const char *fileName)
{
    FILE *f;
    char line[1024], *w[2];
    int rc = 0;
    if (!kc || !fileName)
        return ERR_NULL_REFERENCE;
    if (!(f = fopen(fileName, "r")))
        return ERR_INVALID_INPUT;
    while (rc == 0 && fgets(line, sizeof line, f)) {
        int k = words(line, w, 2);
        if (k == 0 || w[0][0] == '#')
            continue;
        if (k < 2)
            rc = ERR_INVALID_INPUT;
        else
            rc = setStr(kc, optByName(w[0]), w[1]);
    }
    fclose(f);
    return rc;
}

/* Checks that every "name value value ..." line names a known option with allowed values. */
int KTR_load_tuner_file(KTR_context_ptr kc, const char *fileName)
{
    FILE *f;
    char line[1024], *w[64];
    int rc = 0;
    if (!kc)
        return ERR_NULL_REFERENCE;
    if (!fileName)
        fileName = kc->str[O_TUNERFILE];
    if (!fileName[0] || !(f = fopen(fileName, "r")))
        return ERR_INVALID_INPUT;
    while (rc == 0 && fgets(line, sizeof line, f)) {
        int k, j, i;
        k = words(line, w, 64);
        if (k == 0 || w[0][0] == '#')
            continue;
        i = optByName(w[0]);
        if (i < 0 || k < 2 || OPTIONS[i].type == STRING_T) {
            rc = ERR_INVALID_INPUT;
            break;
        }
        for (j = 1; j < k; j++) {
            char *end;
            double v = strtod(w[j], &end);
            if (*end || !allowed(i, v))
                rc = ERR_INVALID_INPUT;
        }
    }
    fclose(f);
    return rc;
}

/* ------------------------------------------------------------------ problem definition */

#define NEED_PROBLEM(kc) do { if (!(kc)) return ERR_NULL_REFERENCE; \
    if ((kc)->kind == NONE) return RC_ILLEGAL_CALL; } while (0)

static int checkBounds(const double *lo, const double *up, int len)
{
    int i;
    for (i = 0; lo && up && i < len; i++)
        if (lo[i] > up[i])
            return ERR_INVALID_INPUT;
    return 0;
}

static double *boundCopy(const double *a, int len, double dflt)
{
    double *r = alloc(len, sizeof *r);
    int i;
    for (i = 0; i < len; i++)
        r[i] = a ? a[i] : dflt;
    return r;
}

/* Checks and keeps what every kind of problem has; the kind is set by the caller. */
static int initCommon(KTR_context *kc, int n, int goal, const double *xLo, const double *xUp,
                      int m, const double *cLo, const double *cUp, int nnzJ,
                      const int *jacVar, const int *jacCon, int nnzH, const int *hRow,
                      const int *hCol, const double *x0, const double *lam0, int nlam)
{
    int k;
    if (!kc)
        return ERR_NULL_REFERENCE;
    if (n < 1 || m < 0 || nnzJ < 0 || nnzH < 0 || (goal != 0 && goal != 1))
        return ERR_INVALID_INPUT;
    if ((nnzJ > 0 && (!jacVar || !jacCon)) || (nnzH > 0 && (!hRow || !hCol)))
        return ERR_NULL_REFERENCE;
    if (checkBounds(xLo, xUp, n) || checkBounds(cLo, cUp, m))
        return ERR_INVALID_INPUT;
    for (k = 0; k < nnzJ; k++)
        if (jacVar[k] < 0 || jacVar[k] >= n || jacCon[k] < 0 || jacCon[k] >= m)
            return ERR_INVALID_INPUT;
    for (k = 0; k < nnzH; k++)
        if (hRow[k] < 0 || hRow[k] >= n || hCol[k] < 0 || hCol[k] >= n)
            return ERR_INVALID_INPUT;
    freeProblem(kc);
    kc->n = n;
    kc->m = m;
    kc->goal = goal;
    kc->nnzJ = nnzJ;
    kc->nnzH = nnzH;
    kc->xLo = boundCopy(xLo, n, -INF);
    kc->xUp = boundCopy(xUp, n, INF);
    kc->cLo = boundCopy(cLo, m, -INF);
    kc->cUp = boundCopy(cUp, m, INF);
    kc->jacVar = icopy(jacVar, nnzJ);
    kc->jacCon = icopy(jacCon, nnzJ);
    kc->hRow = icopy(hRow, nnzH);
    kc->hCol = icopy(hCol, nnzH);
    kc->x0 = alloc(n, sizeof(double));
    for (k = 0; k < n; k++)
        kc->x0[k] = x0 ? x0[k] : fmin(fmax(0.0, kc->xLo[k]), kc->xUp[k]);
    kc->lam0 = dcopy(lam0, nlam);
    kc->xType = alloc(n, sizeof(int));
    kc->prio = alloc(n, sizeof(int));
    kc->strategy = alloc(n, sizeof(int));
    kc->oscale = 1.0;
    return 0;
}

int KTR_init_problem(KTR_context_ptr kc, int n, int goal, int objType, const double *xLo,
                     const double *xUp, int m, const int *cType, const double *cLo,
                     const double *cUp, int nnzJ, const int *jacVar, const int *jacCon, int nnzH,
                     const int *hRow, const int *hCol, const double *x0, const double *lam0)
{
    int rc;
    rc = initCommon(kc, n, goal, xLo, xUp, m, cLo, cUp, nnzJ, jacVar, jacCon, nnzH, hRow, hCol,
                    x0, lam0, n + m);
    if (rc == 0)
        kc->kind = NLP;
    return rc;
}

int KTR_mip_init_problem(KTR_context_ptr kc, int n, int goal, int objType, int objFnType,
                         const int *xType, const double *xLo, const double *xUp, int m,
                         const int *cType, const int *cFnType, const double *cLo,
                         const double *cUp, int nnzJ, const int *jacVar, const int *jacCon,
                         int nnzH, const int *hRow, const int *hCol, const double *x0,
                         const double *lam0)
{
    int rc, j;
    if (!xType)
        return ERR_NULL_REFERENCE;
    for (j = 0; j < n; j++)
        if (xType[j] < 0 || xType[j] > 2)
            return ERR_INVALID_INPUT;
    rc = initCommon(kc, n, goal, xLo, xUp, m, cLo, cUp, nnzJ, jacVar, jacCon, nnzH, hRow, hCol,
                    x0, lam0, n + m);
    if (rc == 0) {
        kc->kind = MIP;
        memcpy(kc->xType, xType, n * sizeof(int));
    }
    return rc;
}

/* The residual Jacobian pattern is kept in jacCon (residual) and jacVar; m holds nRes. */
int KTR_lsq_init_problem(KTR_context_ptr kc, int n, const double *xLo, const double *xUp,
                         int nRes, const int *resType, int nnzJ, const int *jacVar,
                         const int *jacRes, const double *x0, const double *lam0)
{
    int rc, i;
    if (nRes < 1)
        return ERR_INVALID_INPUT;
    if (!resType)
        return ERR_NULL_REFERENCE;
    for (i = 0; i < nRes; i++)
        if (resType[i] != 0 && resType[i] != 1)
            return ERR_INVALID_INPUT;
    rc = initCommon(kc, n, 0, xLo, xUp, nRes, NULL, NULL, nnzJ, jacVar, jacRes, 0, NULL, NULL,
                    x0, lam0, n);
    if (rc == 0)
        kc->kind = LSQ;
    return rc;
}

int KTR_chgvarbnds(KTR_context_ptr kc, const double *xLo, const double *xUp)
{
    int j;
    NEED_PROBLEM(kc);
    for (j = 0; j < kc->n; j++)
        if ((xLo ? xLo[j] : kc->xLo[j]) > (xUp ? xUp[j] : kc->xUp[j]))
            return ERR_INVALID_INPUT;
    if (xLo)
        memcpy(kc->xLo, xLo, kc->n * sizeof(double));
    if (xUp)
        memcpy(kc->xUp, xUp, kc->n * sizeof(double));
    return 0;
}

int KTR_restart(KTR_context_ptr kc, const double *x, const double *lambda)
{
    NEED_PROBLEM(kc);
    if (x)
        memcpy(kc->x0, x, kc->n * sizeof(double));
    if (lambda)
        keepD(&kc->lam0, lambda, kc->kind == LSQ ? kc->n : kc->n + kc->m);
    return 0;
}

static int positive(const double *a, int len)
{
    int i;
    for (i = 0; a && i < len; i++)
        if (!(a[i] > 0))
            return 0;
    return 1;
}

int KTR_set_findiff_relstepsizes(KTR_context_ptr kc, const double *steps)
{
    NEED_PROBLEM(kc);
    if (!steps)
        return ERR_NULL_REFERENCE;
    if (!positive(steps, kc->n))
        return ERR_OUT_OF_RANGE;
    keepD(&kc->relstep, steps, kc->n);
    return 0;
}

/* Offsets are accepted without effect: Ipopt's user scaling has factors only. */
int KTR_set_var_scalings(KTR_context_ptr kc, const double *scales, const double *offsets)
{
    NEED_PROBLEM(kc);
    if (!positive(scales, kc->n))
        return ERR_OUT_OF_RANGE;
    keepD(&kc->xscale, scales, kc->n);
    return 0;
}

int KTR_set_con_scalings(KTR_context_ptr kc, const double *scales, const double *ccscales)
{
    NEED_PROBLEM(kc);
    if (!positive(scales, kc->m) || !positive(ccscales, kc->ncc))
        return ERR_OUT_OF_RANGE;
    keepD(&kc->cscale, scales, kc->m);
    return 0;
}

int KTR_set_obj_scaling(KTR_context_ptr kc, double scale)
{
    NEED_PROBLEM(kc);
    if (!(scale > 0))
        return ERR_OUT_OF_RANGE;
    kc->oscale = scale;
    return 0;
}

int KTR_set_feastols(KTR_context_ptr kc, const double *ctol, const double *xtol,
                     const double *cctol)
{
    NEED_PROBLEM(kc);
    if (!positive(ctol, kc->m) || !positive(xtol, kc->n) || !positive(cctol, kc->ncc))
        return ERR_OUT_OF_RANGE;
    if (ctol)
        keepD(&kc->cfeastol, ctol, kc->m);
    if (xtol)
        keepD(&kc->xfeastol, xtol, kc->n);
    if (cctol)
        keepD(&kc->ccfeastol, cctol, kc->ncc);
    return 0;
}

static char **namesCopy(const char *const *names, int len)
{
    char **r;
    int i;
    if (!names)
        return NULL;
    r = alloc(len, sizeof *r);
    for (i = 0; i < len; i++)
        r[i] = strdup(names[i] ? names[i] : "");
    return r;
}

int KTR_set_names(KTR_context_ptr kc, const char *objName, const char *const *xNames,
                  const char *const *cNames)
{
    NEED_PROBLEM(kc);
    free(kc->objName);
    kc->objName = objName ? strdup(objName) : NULL;
    if (xNames) {
        freeNames(kc->xNames, kc->n);
        kc->xNames = namesCopy(xNames, kc->n);
    }
    if (cNames) {
        freeNames(kc->cNames, kc->m);
        kc->cNames = namesCopy(cNames, kc->m);
    }
    return 0;
}

/* Checks one flag from 0 to max per variable. */
static int checkFlags(int n, const int *a, int max)
{
    int i;
    for (i = 0; a && i < n; i++)
        if (a[i] < 0 || a[i] > max)
            return ERR_OUT_OF_RANGE;
    return 0;
}

/* Accepted without effect: one bound-honouring flag (0 to 2) per variable. */
int KTR_set_honorbnds(KTR_context_ptr kc, const int *honor)
{
    NEED_PROBLEM(kc);
    return checkFlags(kc->n, honor, 2);
}

/* Accepted without effect: one 0/1 linearity flag per variable. */
int KTR_set_linearvars(KTR_context_ptr kc, const int *linear)
{
    NEED_PROBLEM(kc);
    return checkFlags(kc->n, linear, 1);
}

int KTR_set_compcons(KTR_context_ptr kc, int ncc, const int *first, const int *second)
{
    int k;
    NEED_PROBLEM(kc);
    if (ncc < 0 || (ncc > 0 && (!first || !second)))
        return ncc < 0 ? ERR_INVALID_INPUT : ERR_NULL_REFERENCE;
    for (k = 0; k < ncc; k++)
        if (first[k] < 0 || first[k] >= kc->n || second[k] < 0 || second[k] >= kc->n
            || first[k] == second[k])
            return ERR_OUT_OF_RANGE;
    free(kc->cc1);
    free(kc->cc2);
    kc->ncc = ncc;
    kc->cc1 = icopy(first, ncc);
    kc->cc2 = icopy(second, ncc);
    return 0;
}

int KTR_mip_set_branching_priorities(KTR_context_ptr kc, const int *priorities)
{
    NEED_PROBLEM(kc);
    if (!priorities)
        return ERR_NULL_REFERENCE;
    memcpy(kc->prio, priorities, kc->n * sizeof(int));
    return 0;
}

int KTR_mip_set_intvar_strategy(KTR_context_ptr kc, int index, int strategy)
{
    NEED_PROBLEM(kc);
    if (index < 0 || index >= kc->n || kc->xType[index] == 0)
        return ERR_OUT_OF_RANGE;
    /* MPEC: a binary x is held to x _|_ 1 - x by the same branching as its integrality */
    if (strategy != 0 && strategy != 1 && (strategy != 2 || kc->xType[index] != 2))
        return ERR_BAD_VALUE;
    kc->strategy[index] = strategy;
    return 0;
}

#define SETTER(name, field, type) \
    int name(KTR_context_ptr kc, type cb) { if (!kc) return ERR_NULL_REFERENCE; \
        kc->field = cb; return 0; }
SETTER(KTR_set_func_callback, func, ktr_callback)
SETTER(KTR_set_grad_callback, grad, ktr_callback)
SETTER(KTR_set_hess_callback, hess, ktr_callback)
SETTER(KTR_set_ms_process_callback, msproc, ktr_callback)
SETTER(KTR_set_mip_node_callback, mipnode, ktr_callback)
SETTER(KTR_lsq_set_res_callback, res, ktr_lsq_callback)
SETTER(KTR_lsq_set_jac_callback, rjac, ktr_lsq_callback)
SETTER(KTR_set_newpt_callback, newpt, ktr_newpt_callback)
SETTER(KTR_set_ms_initpt_callback, msinit, ktr_ms_initpt_callback)

/* ------------------------------------------------------------------ evaluations */

enum { HM_CALLBACK, HM_LBFGS, HM_FINDIFF, HM_PRODUCT, HM_GAUSS_NEWTON };

typedef struct {
    KTR_context *kc;
    void *ud;                  /* userParams handed to every callback */
    int n, m, mc, lsq, hmode, nnzHip;
    double s;                  /* 1 minimise, -1 maximise */
    double *lo, *up;           /* bounds of the current Ipopt solve */
    double *xf, f, *c;         /* function values (c: constraints, or residuals) at xf */
    double *xg, *g, *J;        /* gradient and Jacobian at xg */
    int fok, gok, err, iters;
    double *lam, *lamLast, *wobj, *wc, *wg, *wJ, *wH, *wHV, *wx, *wxh, *wo0, *wo1, *D, *H, *G0, *G1;
} Run;

static void initRun(Run *R, KTR_context *kc, void *ud)
{
    int n = kc->n, m = kc->m, nl = n + m, nout = m + 1, hopt = (int) kc->opt[O_HESSOPT];
    memset(R, 0, sizeof *R);
    R->kc = kc;
    R->ud = ud;
    R->n = n;
    R->m = m;
    R->lsq = kc->kind == LSQ;
    R->mc = R->lsq ? 0 : m;
    R->s = kc->goal == 1 ? -1.0 : 1.0;
    if (hopt == 2 || hopt == 3 || hopt == 6)
        R->hmode = HM_LBFGS;
    else if (R->lsq)
        R->hmode = HM_GAUSS_NEWTON;
    else
        R->hmode = hopt == 4 ? HM_FINDIFF : hopt == 5 ? HM_PRODUCT : HM_CALLBACK;
    R->nnzHip = R->hmode == HM_LBFGS ? 0 : R->hmode == HM_CALLBACK ? kc->nnzH : n * (n + 1) / 2;
    R->lo = alloc(n, sizeof(double));
    R->up = alloc(n, sizeof(double));
    R->xf = alloc(n, sizeof(double));
    R->xg = alloc(n, sizeof(double));
    R->c = alloc(m, sizeof(double));
    R->g = alloc(n, sizeof(double));
    R->J = alloc(kc->nnzJ, sizeof(double));
    R->lam = alloc(nl, sizeof(double));
    R->lamLast = alloc(nl, sizeof(double));
    R->wobj = alloc(1, sizeof(double));
    R->wc = alloc(m, sizeof(double));
    R->wg = alloc(n, sizeof(double));
    R->wJ = alloc(kc->nnzJ, sizeof(double));
    R->wH = alloc(kc->nnzH, sizeof(double));
    R->wHV = alloc(n, sizeof(double));
    R->wx = alloc(n, sizeof(double));
    R->wxh = alloc(n, sizeof(double));
    R->wo0 = alloc(nout, sizeof(double));
    R->wo1 = alloc(nout, sizeof(double));
    R->D = alloc((size_t) nout * n, sizeof(double));
    R->H = alloc((size_t) n * n, sizeof(double));
    R->G0 = alloc(n, sizeof(double));
    R->G1 = alloc(n, sizeof(double));
    memcpy(R->lo, kc->xLo, n * sizeof(double));
    memcpy(R->up, kc->xUp, n * sizeof(double));
}

static void freeRun(Run *R)
{
    double *a[] = {R->lo, R->up, R->xf, R->xg, R->c, R->g, R->J, R->lam, R->lamLast, R->wobj,
                   R->wc, R->wg, R->wJ, R->wH, R->wHV, R->wx, R->wxh, R->wo0, R->wo1, R->D, R->H,
                   R->G0, R->G1};
    size_t i;
    for (i = 0; i < sizeof a / sizeof a[0]; i++)
        free(a[i]);
}

/* A callback's status: negative stops the solve, positive is an evaluation error here. */
static int status(Run *R, int rc)
{
    if (rc < 0)
        R->err = RC_CALLBACK_ERR;
    return rc == 0;
}

/* Objective (user sense) and constraints, or the residuals of a least-squares problem. */
static int evalF(Run *R, const double *x, double *f, double *c)
{
    KTR_context *kc = R->kc;
    int i, ok;
    if (R->err)
        return 0;
    kc->nFC++;
    if (R->lsq) {
        ok = status(R, kc->res(R->n, R->m, kc->nnzJ, x, c, R->wJ, R->ud));
        for (*f = 0, i = 0; i < R->m; i++)
            *f += 0.5 * c[i] * c[i];
    } else {
        *R->wobj = 0;
        ok = status(R, kc->func(1, R->n, R->m, kc->nnzJ, kc->nnzH, x, R->lam, R->wobj, c, R->wg,
                                R->wJ, R->wH, R->wHV, R->ud));
        *f = *R->wobj;
    }
    return ok && isfinite(*f);
}

/* The values that finite differences differentiate: objective then constraints, or residuals. */
static int evalOut(Run *R, const double *x, double *out)
{
    double f;
    if (R->lsq)
        return evalF(R, x, &f, out);
    if (!evalF(R, x, &f, out + 1))
        return 0;
    out[0] = f;
    return 1;
}

static double fdStep(Run *R, const double *x, int j, int central)
{
    KTR_context *kc = R->kc;
    double rel = kc->relstep ? kc->relstep[j] : central ? cbrt(DBL_EPSILON) : sqrt(DBL_EPSILON);
    double h = rel * fmax(1.0, fabs(x[j]));
    if (!central && x[j] + h > R->up[j] && x[j] - h >= R->lo[j])
        h = -h;
    return h;
}

/* Dense derivative D (rows: evalOut's values, columns: variables) by differences. */
static int fdJacobian(Run *R, const double *x)
{
    int n = R->n, nout = R->lsq ? R->m : R->m + 1, central = R->kc->opt[O_GRADOPT] == 3, i, j;
    double *xp = R->wx;
    memcpy(xp, x, n * sizeof(double));
    if (!central && !evalOut(R, x, R->wo0))
        return 0;
    for (j = 0; j < n; j++) {
        double h = fdStep(R, x, j, central);
        xp[j] = x[j] + h;
        if (!evalOut(R, xp, R->wo1))
            return 0;
        if (central) {
            xp[j] = x[j] - h;
            if (!evalOut(R, xp, R->wo0))
                return 0;
        }
        for (i = 0; i < nout; i++)
            R->D[(size_t) i * n + j] = (R->wo1[i] - R->wo0[i]) / (central ? 2 * h : h);
        xp[j] = x[j];
    }
    return 1;
}

/* Objective gradient (user sense) and Jacobian; for least squares J^T r and the residual
 * Jacobian. */
static int evalG(Run *R, const double *x, double *g, double *J)
{
    KTR_context *kc = R->kc;
    int n = R->n, k, exact = kc->opt[O_GRADOPT] == 1;
    double f;
    if (R->err)
        return 0;
    if (exact) {
        kc->nGA++;
        if (!status(R, R->lsq ? kc->rjac(n, R->m, kc->nnzJ, x, R->wc, J, R->ud)
                              : kc->grad(2, n, R->m, kc->nnzJ, kc->nnzH, x, R->lam, R->wobj,
                                         R->wc, g, J, R->wH, R->wHV, R->ud)))
            return 0;
    } else {
        if (!fdJacobian(R, x))
            return 0;
        for (k = 0; k < kc->nnzJ; k++)
            J[k] = R->D[(size_t) (kc->jacCon[k] + (R->lsq ? 0 : 1)) * n + kc->jacVar[k]];
        if (!R->lsq)
            memcpy(g, R->D, n * sizeof(double));
    }
    if (R->lsq) {
        if (!evalF(R, x, &f, R->wc))
            return 0;
        memset(g, 0, n * sizeof(double));
        for (k = 0; k < kc->nnzJ; k++)
            g[kc->jacVar[k]] += J[k] * R->wc[kc->jacCon[k]];
    }
    return 1;
}

static int cacheF(Run *R, const double *x)
{
    if (R->fok && memcmp(R->xf, x, R->n * sizeof(double)) == 0)
        return 1;
    R->fok = 0;
    if (!evalF(R, x, &R->f, R->c))
        return 0;
    memcpy(R->xf, x, R->n * sizeof(double));
    return R->fok = 1;
}

/* cacheF even after a callback asked to stop, to report values at x. */
static int valuesAt(Run *R, const double *x)
{
    int err = R->err, ok;
    R->err = 0;
    ok = cacheF(R, x);
    R->err = err;
    return ok;
}

static int cacheG(Run *R, const double *x)
{
    if (R->gok && memcmp(R->xg, x, R->n * sizeof(double)) == 0)
        return 1;
    R->gok = 0;
    if (!evalG(R, x, R->g, R->J))
        return 0;
    memcpy(R->xg, x, R->n * sizeof(double));
    return R->gok = 1;
}

/* Gradient of the Lagrangian, objective weighted by w, constraint multipliers mu (J^T mu). */
static int lagGrad(Run *R, const double *x, double w, const double *mu, double *out)
{
    KTR_context *kc = R->kc;
    int j, k;
    if (!evalG(R, x, R->wg, R->wJ))
        return 0;
    for (j = 0; j < R->n; j++)
        out[j] = w * R->wg[j];
    for (k = 0; mu && k < kc->nnzJ; k++)
        out[kc->jacVar[k]] += mu[kc->jacCon[k]] * R->wJ[k];
    return 1;
}

static void symmetrize(Run *R)
{
    int n = R->n, i, j;
    for (i = 0; i < n; i++)
        for (j = 0; j < i; j++)
            R->H[(size_t) i * n + j] = R->H[(size_t) j * n + i] =
                0.5 * (R->H[(size_t) i * n + j] + R->H[(size_t) j * n + i]);
}

/* Dense symmetric Hessian of the Lagrangian in R->H by differences of its gradient. */
static int fdHessian(Run *R, const double *x, double w, const double *mu)
{
    int n = R->n, i, j;
    double *xp = R->wxh;
    if (!lagGrad(R, x, w, mu, R->G0))
        return 0;
    for (j = 0; j < n; j++) {
        double h = 1e-6 * fmax(1.0, fabs(x[j]));
        memcpy(xp, x, n * sizeof(double));
        if (x[j] + h > R->up[j] && x[j] - h >= R->lo[j])
            h = -h;
        xp[j] += h;
        if (!lagGrad(R, xp, w, mu, R->G1))
            return 0;
        for (i = 0; i < n; i++)
            R->H[(size_t) i * n + j] = (R->G1[i] - R->G0[i]) / h;
    }
    symmetrize(R);
    return 1;
}

/* Multipliers for a Hessian callback: objective factor sigma of s f, multipliers mu. Returns
 * the factor that scales what the callback computes, or 0 for the codes without objective. */
static double hessLambda(Run *R, double sigma, const double *mu)
{
    int i;
    memset(R->lam, 0, (R->n + R->m) * sizeof(double));
    for (i = 0; i < R->mc; i++)
        R->lam[i] = sigma != 0 ? R->s * mu[i] / sigma : mu[i];
    return sigma != 0 ? R->s * sigma : 0;
}

static int hessCall(Run *R, int code, const double *x, double *hess, double *hv)
{
    KTR_context *kc = R->kc;
    if (R->err)
        return 0;
    return status(R, kc->hess(code, R->n, R->m, kc->nnzJ, kc->nnzH, x, R->lam, R->wobj, R->wc,
                              R->wg, R->wJ, hess, hv, R->ud));
}

/* Dense Hessian of the Lagrangian in R->H from Hessian-vector products with unit vectors. */
static int productHessian(Run *R, const double *x, double sigma, const double *mu)
{
    int n = R->n, i, j;
    double scale = hessLambda(R, sigma, mu);
    for (j = 0; j < n; j++) {
        memset(R->wHV, 0, n * sizeof(double));
        R->wHV[j] = 1.0;
        R->kc->nHV++;
        if (!hessCall(R, scale != 0 ? 7 : 9, x, R->wH, R->wHV))
            return 0;
        for (i = 0; i < n; i++)
            R->H[(size_t) i * n + j] = (scale != 0 ? scale : 1.0) * R->wHV[i];
    }
    symmetrize(R);
    return 1;
}

static int gaussNewton(Run *R, const double *x, double sigma)
{
    KTR_context *kc = R->kc;
    int n = R->n, a, b, k;
    if (!cacheG(R, x))
        return 0;
    memset(R->D, 0, (size_t) R->m * n * sizeof(double));
    for (k = 0; k < kc->nnzJ; k++)
        R->D[(size_t) kc->jacCon[k] * n + kc->jacVar[k]] += R->J[k];
    for (a = 0; a < n; a++)
        for (b = 0; b < n; b++) {
            double sum = 0;
            for (k = 0; k < R->m; k++)
                sum += R->D[(size_t) k * n + a] * R->D[(size_t) k * n + b];
            R->H[(size_t) a * n + b] = sigma * sum;
        }
    return 1;
}

/* ------------------------------------------------------------------ Ipopt callbacks */

static Bool ipF(Index n, Number *x, Bool new_x, Number *obj, UserDataPtr ud)
{
    Run *R = ud;
    if (!cacheF(R, x))
        return FALSE;
    *obj = R->s * R->f;
    return TRUE;
}

static Bool ipG(Index n, Number *x, Bool new_x, Index m, Number *g, UserDataPtr ud)
{
    Run *R = ud;
    if (m == 0)
        return TRUE;
    if (!cacheF(R, x))
        return FALSE;
    memcpy(g, R->c, m * sizeof(double));
    return TRUE;
}

static Bool ipGradF(Index n, Number *x, Bool new_x, Number *grad, UserDataPtr ud)
{
    Run *R = ud;
    int j;
    if (!cacheG(R, x))
        return FALSE;
    for (j = 0; j < n; j++)
        grad[j] = R->s * R->g[j];
    return TRUE;
}

static Bool ipJacG(Index n, Number *x, Bool new_x, Index m, Index nele, Index *iRow,
                   Index *jCol, Number *values, UserDataPtr ud)
{
    Run *R = ud;
    if (!values) {
        memcpy(iRow, R->kc->jacCon, nele * sizeof(int));
        memcpy(jCol, R->kc->jacVar, nele * sizeof(int));
        return TRUE;
    }
    if (!cacheG(R, x))
        return FALSE;
    memcpy(values, R->J, nele * sizeof(double));
    return TRUE;
}

static Bool ipH(Index n, Number *x, Bool new_x, Number sigma, Index m, Number *mu,
                Bool new_lambda, Index nele, Index *iRow, Index *jCol, Number *values,
                UserDataPtr ud)
{
    Run *R = ud;
    KTR_context *kc = R->kc;
    int i, j, k;
    double scale;
    if (!values) {
        if (R->hmode == HM_CALLBACK)
            for (k = 0; k < nele; k++) {
                iRow[k] = kc->hRow[k] > kc->hCol[k] ? kc->hRow[k] : kc->hCol[k];
                jCol[k] = kc->hRow[k] > kc->hCol[k] ? kc->hCol[k] : kc->hRow[k];
            }
        else
            for (k = 0, i = 0; i < n; i++)
                for (j = 0; j <= i; j++, k++) {
                    iRow[k] = i;
                    jCol[k] = j;
                }
        return TRUE;
    }
    for (i = 0; i < m; i++)
        R->lamLast[i] = R->s * mu[i];
    if (R->hmode == HM_CALLBACK) {
        scale = hessLambda(R, sigma, mu);
        kc->nH++;
        if (!hessCall(R, scale != 0 ? 3 : 8, x, R->wH, R->wHV))
            return FALSE;
        for (k = 0; k < nele; k++)
            values[k] = (scale != 0 ? scale : 1.0) * R->wH[k];
        return TRUE;
    }
    if (!(R->hmode == HM_FINDIFF ? fdHessian(R, x, R->s * sigma, mu)
          : R->hmode == HM_PRODUCT ? productHessian(R, x, sigma, mu) : gaussNewton(R, x, sigma)))
        return FALSE;
    for (k = 0, i = 0; i < n; i++)
        for (j = 0; j <= i; j++, k++)
            values[k] = R->H[(size_t) i * n + j];
    return TRUE;
}

static Bool ipIter(Index mode, Index iter, Number obj, Number infPr, Number infDu, Number mu,
                   Number dNorm, Number reg, Number alphaDu, Number alphaPr, Index ls,
                   UserDataPtr ud)
{
    Run *R = ud;
    KTR_context *kc = R->kc;
    R->iters = iter;
    if (R->err)
        return FALSE;
    if (outlev(kc) >= 2)
        say(kc, "%6d %18.10e %11.3e %11.3e", iter, R->s * obj, infPr, infDu);
    if (iter > 0 && kc->opt[O_NEWPOINT] == 3 && kc->newpt && R->gok) {
        if (!cacheF(R, R->xg))
            return FALSE;
        if (kc->newpt(kc, R->n, R->mc, kc->nnzJ, R->xg, R->lamLast, R->f, R->c, R->g, R->J,
                      R->ud) != 0) {
            R->err = RC_NEWPOINT_HALT;
            return FALSE;
        }
    }
    return TRUE;
}

/* ------------------------------------------------------------------ solves */

static double violation(Run *R, const double *x, const double *c)
{
    KTR_context *kc = R->kc;
    double worst = 0, v;
    int i;
    for (i = 0; i < R->mc; i++) {
        v = fmax(kc->cLo[i] > -INF ? kc->cLo[i] - c[i] : 0, kc->cUp[i] < INF ? c[i] - kc->cUp[i] : 0);
        if (!kc->cfeastol || v > kc->cfeastol[i])
            worst = fmax(worst, v);
    }
    for (i = 0; i < R->n; i++) {
        v = fmax(R->lo[i] - x[i], x[i] - R->up[i]);
        if (!kc->xfeastol || v > kc->xfeastol[i])
            worst = fmax(worst, v);
    }
    return worst;
}

static int feasible(Run *R, const double *x)
{
    return valuesAt(R, x) && violation(R, x, R->c) <= 1e-6;
}

static int mapStatus(Run *R, enum ApplicationReturnStatus st, const double *x)
{
    if (R->err)
        return R->err;
    switch (st) {
    case Solve_Succeeded:
    case Feasible_Point_Found:
        return RC_OPTIMAL;
    case Solved_To_Acceptable_Level:
        return RC_NEAR_OPT;
    case Infeasible_Problem_Detected:
        return RC_INFEASIBLE;
    case Search_Direction_Becomes_Too_Small:
    case Restoration_Failed:
        return feasible(R, x) ? RC_FEAS_XTOL : RC_INFEAS_XTOL;
    case Diverging_Iterates:
        return RC_UNBOUNDED;
    case Maximum_Iterations_Exceeded:
        return feasible(R, x) ? RC_ITER_LIMIT_FEAS : RC_ITER_LIMIT_INFEAS;
    case User_Requested_Stop:
        return RC_USER_TERMINATION;
    case Invalid_Number_Detected:
        return RC_EVAL_ERR;
    default:
        return RC_INTERNAL_ERROR;
    }
}

static int solvedOk(int rc) { return rc == RC_OPTIMAL || rc == RC_NEAR_OPT || rc == RC_FEAS_XTOL; }
static int fatal(int rc)
{
    return rc == RC_CALLBACK_ERR || rc == RC_NEWPOINT_HALT || rc == RC_USER_TERMINATION;
}

/* One Ipopt solve within lo/up from x0: x, lam (KTR convention) and the objective f. */
static int ipoptRun(Run *R, const double *lo, const double *up, const double *x0, double *x,
                    double *lam, double *f)
{
    KTR_context *kc = R->kc;
    int n = R->n, mc = R->mc, j, rc;
    double *mg = alloc(mc, sizeof(double)), *zl = alloc(n, sizeof(double));
    double *zu = alloc(n, sizeof(double)), obj = 0;
    enum ApplicationReturnStatus st;
    IpoptProblem P;
    memcpy(R->lo, lo, n * sizeof(double));
    memcpy(R->up, up, n * sizeof(double));
    R->fok = R->gok = R->err = R->iters = 0;
    memset(R->lamLast, 0, (n + R->m) * sizeof(double));
    P = CreateIpoptProblem(n, R->lo, R->up, mc, kc->cLo, kc->cUp, R->lsq ? 0 : kc->nnzJ,
                           R->nnzHip, 0, ipF, ipG, ipGradF, ipJacG, ipH);
    AddIpoptIntOption(P, "print_level", 0);
    AddIpoptStrOption(P, "sb", "yes");
    AddIpoptIntOption(P, "max_iter", (int) kc->opt[O_MAXIT]);
    if (R->hmode == HM_LBFGS) {
        AddIpoptStrOption(P, "hessian_approximation", "limited-memory");
        if (kc->opt[O_HESSOPT] == 3)
            AddIpoptStrOption(P, "limited_memory_update_type", "sr1");
    }
    if (kc->xscale || (kc->cscale && !R->lsq) || kc->oscale != 1.0) {
        AddIpoptStrOption(P, "nlp_scaling_method", "user-scaling");
        SetIpoptProblemScaling(P, kc->oscale, kc->xscale, R->lsq ? NULL : kc->cscale);
    }
    SetIntermediateCallback(P, ipIter);
    memcpy(x, x0, n * sizeof(double));
    for (j = 0; j < n; j++)
        x[j] = fmin(fmax(x[j], lo[j]), up[j]);
    st = IpoptSolve(P, x, NULL, &obj, mg, zl, zu, R);
    FreeIpoptProblem(P);
    kc->iters += R->iters;
    rc = mapStatus(R, st, x);
    for (j = 0; j < mc; j++)
        lam[j] = R->s * mg[j];
    for (j = 0; j < n; j++)
        lam[mc + j] = R->s * (zu[j] - zl[j]);
    *f = R->s * obj;
    free(mg);
    free(zl);
    free(zu);
    return rc;
}

typedef struct Node {
    double *lo, *up, *x0, bound;
    struct Node *next;
} Node;

static Node *newNode(int n, const double *lo, const double *up, const double *x0, double bound)
{
    Node *d = alloc(1, sizeof *d);
    d->lo = dcopy(lo, n);
    d->up = dcopy(up, n);
    d->x0 = dcopy(x0, n);
    d->bound = bound;
    return d;
}

static void freeNode(Node *d)
{
    free(d->lo);
    free(d->up);
    free(d->x0);
    free(d);
}

/* Where a node's solution must branch: an integer variable (*pair = 0) or a complementarity
 * pair (*pair = 1); -1 when the solution satisfies both. */
static int branchOn(Run *R, const double *x, int useInt, int *pair)
{
    KTR_context *kc = R->kc;
    double tol = kc->opt[O_INTTOL], bestDist = 0;
    int j, k, best = -1;
    for (j = 0; useInt && j < R->n; j++) {
        double dist;
        if (kc->xType[j] == 0 || kc->strategy[j] == 1)
            continue;
        dist = fabs(x[j] - floor(x[j] + 0.5));
        if (dist > tol && (best < 0 || kc->prio[j] > kc->prio[best]
                           || (kc->prio[j] == kc->prio[best] && dist > bestDist))) {
            best = j;
            bestDist = dist;
        }
    }
    *pair = 0;
    if (best >= 0)
        return best;
    for (k = 0; k < kc->ncc; k++) {
        double v = fmin(x[kc->cc1[k]], x[kc->cc2[k]]);
        if (v > (kc->ccfeastol ? kc->ccfeastol[k] : 1e-6) && (best < 0 || v > bestDist)) {
            best = k;
            bestDist = v;
        }
    }
    *pair = 1;
    return best;
}

/* A MIP node (code 10) or multistart process (code 11) callback with a solve's result. */
static int resultCallback(Run *R, ktr_callback cb, int code, const double *x, const double *lam,
                          double f)
{
    KTR_context *kc = R->kc;
    valuesAt(R, x);
    *R->wobj = f;
    memcpy(R->lam, lam, (R->n + R->mc) * sizeof(double));
    return cb(code, R->n, R->mc, kc->nnzJ, kc->nnzH, x, R->lam, R->wobj, R->c, R->wg, R->wJ,
              R->wH, R->wHV, R->ud);
}

/* Branch-and-bound over integer variables (useInt) and complementarity pairs. */
static int branchAndBound(Run *R, const double *lo, const double *up, const double *x0,
                          int useInt, double *xBest, double *lamBest, double *fBest)
{
    KTR_context *kc = R->kc;
    int n = R->n, nl = n + R->mc, limit = 0, rc = 0, j, pair;
    double incVal = INFINITY, f, *x = alloc(n, sizeof(double)), *lam = alloc(nl, sizeof(double));
    Node *stack = newNode(n, lo, up, x0, -INFINITY), *d;
    kc->hasInc = 0;
    while (stack) {
        double gap = isfinite(incVal) ? fmax(kc->opt[O_GAPABS], kc->opt[O_GAPREL] * fabs(incVal)) : 0;
        d = stack;
        if (d->bound >= incVal - gap) {
            stack = d->next;
            freeNode(d);
            continue;
        }
        if (kc->mipNodes >= (int) kc->opt[O_MAXNODES]) {
            limit = 1;
            break;
        }
        stack = d->next;
        kc->mipNodes++;
        kc->mipSolves++;
        rc = ipoptRun(R, d->lo, d->up, d->x0, x, lam, &f);
        kc->lastNodeObj = f;
        if (!fatal(rc) && useInt && kc->mipnode && resultCallback(R, kc->mipnode, 10, x, lam, f) != 0)
            rc = RC_USER_TERMINATION;
        if (fatal(rc)) {
            freeNode(d);
            break;
        }
        if (outlev(kc) >= 2)
            say(kc, "node %d: status %d, objective %.10e", kc->mipNodes, rc, f);
        if (solvedOk(rc) && R->s * f < incVal - gap) {
            int b = branchOn(R, x, useInt, &pair);
            if (b < 0) {
                for (j = 0; useInt && j < n; j++)
                    if (kc->xType[j] != 0 && kc->strategy[j] != 1)
                        x[j] = floor(x[j] + 0.5);
                if (cacheF(R, x))
                    f = R->f;
                incVal = R->s * f;
                *fBest = f;
                memcpy(xBest, x, n * sizeof(double));
                memcpy(lamBest, lam, nl * sizeof(double));
                kc->hasInc = 1;
            } else {
                Node *a = newNode(n, d->lo, d->up, x, R->s * f);
                Node *z = newNode(n, d->lo, d->up, x, R->s * f), *t;
                int swap;
                if (pair) {
                    int v1 = kc->cc1[b], v2 = kc->cc2[b];
                    if (a->lo[v1] > 0)
                        a->bound = INFINITY;
                    if (z->lo[v2] > 0)
                        z->bound = INFINITY;
                    a->lo[v1] = a->up[v1] = z->lo[v2] = z->up[v2] = 0;
                    swap = x[v2] < x[v1];
                } else {
                    a->up[b] = floor(x[b]);
                    z->lo[b] = ceil(x[b]);
                    if (a->lo[b] > a->up[b])
                        a->bound = INFINITY;
                    if (z->lo[b] > z->up[b])
                        z->bound = INFINITY;
                    swap = x[b] - floor(x[b]) > 0.5;
                }
                if (swap) {
                    t = a;
                    a = z;
                    z = t;
                }
                z->next = stack;
                a->next = z;
                stack = a;
            }
        }
        freeNode(d);
    }
    kc->relaxBnd = incVal;
    while (stack) {
        d = stack;
        stack = d->next;
        kc->relaxBnd = fmin(kc->relaxBnd, d->bound);
        freeNode(d);
    }
    kc->relaxBnd *= R->s;
    if (!kc->hasInc) {
        memcpy(xBest, x, n * sizeof(double));
        memcpy(lamBest, lam, nl * sizeof(double));
        *fBest = f;
    }
    free(x);
    free(lam);
    if (fatal(rc))
        return rc;
    if (limit)
        return kc->hasInc ? RC_NODE_LIMIT_FEAS : RC_NODE_LIMIT_INFEAS;
    return kc->hasInc ? RC_OPTIMAL : RC_INFEASIBLE;
}

static int solveOne(Run *R, const double *lo, const double *up, const double *x0, double *x,
                    double *lam, double *f)
{
    if (R->kc->ncc > 0)
        return branchAndBound(R, lo, up, x0, 0, x, lam, f);
    R->kc->mipSolves++;
    return ipoptRun(R, lo, up, x0, x, lam, f);
}

static double uniform(unsigned long long *state)
{
    *state ^= *state << 13;
    *state ^= *state >> 7;
    *state ^= *state << 17;
    return (double) (*state >> 11) / 9007199254740992.0;
}

/* Several solves from the given start and random points; the best result is kept. */
static int multistart(Run *R, const double *lo, const double *up, double *xBest, double *lamBest,
                      double *fBest)
{
    KTR_context *kc = R->kc;
    int n = R->n, nl = n + R->mc, solves = (int) kc->opt[O_MSMAXSOLVES], k, j, rc = 0, best = 0;
    int have = 0;
    double range = kc->opt[O_MSMAXBNDRANGE], f, *xs = alloc(n, sizeof(double));
    double *ls = alloc(nl, sizeof(double)), *x = alloc(n, sizeof(double));
    double *lam = alloc(nl, sizeof(double));
    unsigned long long state = 88172645463325252ULL ^ (unsigned long long) kc->opt[O_MSSEED];
    if (solves <= 0)
        solves = n * 10 < 200 ? n * 10 : 200;
    for (k = 1; k <= solves; k++) {
        for (j = 0; j < n; j++) {
            double l = lo[j] > -INF ? lo[j] : kc->x0[j] - range / 2;
            double u = up[j] < INF ? up[j] : kc->x0[j] + range / 2;
            xs[j] = k == 1 ? kc->x0[j] : fmin(l, u) + uniform(&state) * fabs(u - l);
        }
        memset(ls, 0, nl * sizeof(double));
        if (kc->lam0)
            memcpy(ls, kc->lam0, nl * sizeof(double));
        if (kc->msinit && kc->msinit(k, n, R->mc, lo, up, xs, ls, R->ud) != 0) {
            rc = RC_USER_TERMINATION;
            break;
        }
        rc = solveOne(R, lo, up, xs, x, lam, &f);
        if (outlev(kc) >= 2)
            say(kc, "multistart solve %d: status %d, objective %.10e", k, rc, f);
        if (!fatal(rc) && (!have || (solvedOk(rc) && (!solvedOk(best) || R->s * f < R->s * *fBest)))) {
            have = 1;
            best = rc;
            *fBest = f;
            memcpy(xBest, x, n * sizeof(double));
            memcpy(lamBest, lam, nl * sizeof(double));
        }
        if (fatal(rc))
            break;
        if (kc->msproc && resultCallback(R, kc->msproc, 11, x, lam, f) != 0) {
            rc = RC_USER_TERMINATION;
            break;
        }
    }
    if (!have) {
        memcpy(xBest, xs, n * sizeof(double));
        memcpy(lamBest, ls, nl * sizeof(double));
        *fBest = 0;
    }
    free(xs);
    free(ls);
    free(x);
    free(lam);
    return k <= solves ? rc : best;
}

/* Keeps the final point and what the getters report there. */
static void finish(Run *R, const double *x, const double *lam)
{
    KTR_context *kc = R->kc;
    int n = R->n, mc = R->mc, j, k;
    double big = 1.0, gmax = 1.0, *r = alloc(n, sizeof(double));
    R->err = 0;
    kc->obj = NAN;
    memcpy(R->lo, kc->xLo, n * sizeof(double));
    memcpy(R->up, kc->xUp, n * sizeof(double));
    kc->xSol = dcopy(x, n);
    kc->lamSol = dcopy(lam, n + mc);
    kc->cSol = alloc(R->m, sizeof(double));
    kc->gSol = alloc(n, sizeof(double));
    kc->jSol = alloc(kc->nnzJ, sizeof(double));
    if (cacheF(R, x)) {
        kc->obj = R->f;
        memcpy(kc->cSol, R->c, R->m * sizeof(double));
    }
    R->err = 0;
    if (cacheG(R, x)) {
        memcpy(kc->gSol, R->g, n * sizeof(double));
        memcpy(kc->jSol, R->J, kc->nnzJ * sizeof(double));
    }
    for (j = 0; j < n; j++)
        r[j] = kc->gSol[j];
    for (k = 0; !R->lsq && k < kc->nnzJ; k++)
        r[kc->jacVar[k]] += kc->lamSol[kc->jacCon[k]] * kc->jSol[k];
    for (j = 0; j < n; j++) {
        if (kc->xLo[j] == kc->xUp[j])
            kc->lamSol[mc + j] = -r[j];
        r[j] += kc->lamSol[mc + j];
        gmax = fmax(gmax, fabs(kc->gSol[j]));
    }
    for (kc->absOpt = 0, j = 0; j < n; j++)
        kc->absOpt = fmax(kc->absOpt, fabs(r[j]));
    kc->relOpt = kc->absOpt / gmax;
    kc->absFeas = violation(R, x, kc->cSol);
    for (j = 0; j < mc; j++)
        big = fmax(big, fmax(kc->cLo[j] > -INF ? fabs(kc->cLo[j]) : 0, kc->cUp[j] < INF ? fabs(kc->cUp[j]) : 0));
    kc->relFeas = kc->absFeas / big;
    kc->solved = 1;
    free(r);
}

static void summary(KTR_context *kc, int rc, int mip)
{
    int j;
    if (outlev(kc) < 1)
        return;
    say(kc, "EXIT: return code %d", rc);
    say(kc, "Final objective value        = %.15e", kc->obj);
    say(kc, "Feasibility error (abs/rel)  = %.3e / %.3e", kc->absFeas, kc->relFeas);
    say(kc, "Optimality error (abs/rel)   = %.3e / %.3e", kc->absOpt, kc->relOpt);
    say(kc, "Iterations                   = %d", kc->iters);
    say(kc, "Evaluations: function %d, gradient %d, Hessian %d, Hessian-vector %d",
        kc->nFC, kc->nGA, kc->nH, kc->nHV);
    if (mip || kc->ncc > 0)
        say(kc, "Nodes %d, subproblem solves %d", kc->mipNodes, kc->mipSolves);
    if (outlev(kc) < 2)
        return;
    say(kc, "%s = %.15e", kc->objName ? kc->objName : "objective", kc->obj);
    for (j = 0; j < kc->n; j++) {
        if (kc->xNames)
            say(kc, "%s = %.15e", kc->xNames[j], kc->xSol[j]);
        else
            say(kc, "x[%d] = %.15e", j, kc->xSol[j]);
    }
    for (j = 0; kc->kind != LSQ && j < kc->m; j++) {
        if (kc->cNames)
            say(kc, "%s = %.15e", kc->cNames[j], kc->cSol[j]);
        else
            say(kc, "c[%d] = %.15e", j, kc->cSol[j]);
    }
}

static int solveTop(KTR_context *kc, int mip, double *xOut, double *lamOut, double *objOut,
                    void *ud)
{
    Run R;
    int n, j, k, rc;
    double *lo, *up, *x, *lam, f = 0;
    if (!kc)
        return ERR_NULL_REFERENCE;
    if (kc->kind == NONE)
        return RC_ILLEGAL_CALL;
    n = kc->n;
    initRun(&R, kc, ud);
    kc->iters = kc->nFC = kc->nGA = kc->nH = kc->nHV = 0;
    kc->mipNodes = kc->mipSolves = kc->hasInc = 0;
    kc->absGap = kc->relGap = kc->incObj = kc->relaxBnd = kc->lastNodeObj = 0;
    freeResults(kc);
    lo = dcopy(kc->xLo, n);
    up = dcopy(kc->xUp, n);
    x = alloc(n, sizeof(double));
    lam = alloc(n + R.mc, sizeof(double));
    for (j = 0; kc->kind == MIP && j < n; j++) {
        if (kc->xType[j] == 2) {
            lo[j] = fmax(lo[j], 0);
            up[j] = fmin(up[j], 1);
        }
        if (mip && kc->xType[j] != 0 && kc->strategy[j] != 1) {
            lo[j] = lo[j] > -INF ? ceil(lo[j] - kc->opt[O_INTTOL]) : lo[j];
            up[j] = up[j] < INF ? floor(up[j] + kc->opt[O_INTTOL]) : up[j];
        }
    }
    for (k = 0; k < kc->ncc; k++) {
        lo[kc->cc1[k]] = fmax(lo[kc->cc1[k]], 0);
        lo[kc->cc2[k]] = fmax(lo[kc->cc2[k]], 0);
    }
    if (outlev(kc) >= 1)
        say(kc, "Stand-in solver (Ipopt): %s, n = %d, %s = %d, nnzJ = %d",
            mip ? "mixed-integer" : kc->kind == LSQ ? "least squares" : "continuous", n,
            kc->kind == LSQ ? "residuals" : "m", kc->m, kc->nnzJ);
    if (checkBounds(lo, up, n)) {
        rc = RC_INFEASIBLE;
        memcpy(x, kc->x0, n * sizeof(double));
    } else if (mip)
        rc = branchAndBound(&R, lo, up, kc->x0, 1, x, lam, &f);
    else if (kc->opt[O_MULTISTART] == 1)
        rc = multistart(&R, lo, up, x, lam, &f);
    else
        rc = solveOne(&R, lo, up, kc->x0, x, lam, &f);
    finish(&R, x, lam);
    if (mip && kc->hasInc) {
        kc->incObj = kc->obj;
        kc->incX = dcopy(x, n);
        kc->absGap = fmax(0, R.s * (kc->incObj - kc->relaxBnd));
        kc->relGap = kc->absGap / fmax(1.0, fabs(kc->incObj));
    }
    if (xOut)
        memcpy(xOut, x, n * sizeof(double));
    if (lamOut)
        memcpy(lamOut, kc->lamSol, (n + R.mc) * sizeof(double));
    if (objOut)
        *objOut = kc->obj;
    summary(kc, rc, mip);
    free(lo);
    free(up);
    free(x);
    free(lam);
    freeRun(&R);
    return rc;
}

int KTR_solve(KTR_context_ptr kc, double *x, double *lambda, int evalStatus, double *obj,
              double *c, double *objGrad, double *jac, double *hess, double *hessVector,
              void *userParams)
{
    return solveTop(kc, 0, x, lambda, obj, userParams);
}

int KTR_mip_solve(KTR_context_ptr kc, double *x, double *lambda, int evalStatus, double *obj,
                  double *c, double *objGrad, double *jac, double *hess, double *hessVector,
                  void *userParams)
{
    return solveTop(kc, kc && kc->kind == MIP, x, lambda, obj, userParams);
}

/* ------------------------------------------------------------------ results */

#define SOLVED(kc) do { if (!(kc)) return ERR_NULL_REFERENCE; \
    if (!(kc)->solved) return -1301; } while (0)

int KTR_get_number_iters(KTR_context_ptr kc) { SOLVED(kc); return kc->iters; }
int KTR_get_number_cg_iters(KTR_context_ptr kc) { SOLVED(kc); return 0; }
int KTR_get_number_FC_evals(KTR_context_ptr kc) { SOLVED(kc); return kc->nFC; }
int KTR_get_number_GA_evals(KTR_context_ptr kc) { SOLVED(kc); return kc->nGA; }
int KTR_get_number_H_evals(KTR_context_ptr kc) { SOLVED(kc); return kc->nH; }
int KTR_get_number_HV_evals(KTR_context_ptr kc) { SOLVED(kc); return kc->nHV; }
int KTR_get_mip_num_nodes(KTR_context_ptr kc) { SOLVED(kc); return kc->mipNodes; }
int KTR_get_mip_num_solves(KTR_context_ptr kc) { SOLVED(kc); return kc->mipSolves; }

#define DGETTER(name, field) \
    double name(KTR_context_ptr kc) { return kc && kc->solved ? kc->field : -1301; }
DGETTER(KTR_get_abs_feas_error, absFeas)
DGETTER(KTR_get_rel_feas_error, relFeas)
DGETTER(KTR_get_abs_opt_error, absOpt)
DGETTER(KTR_get_rel_opt_error, relOpt)
DGETTER(KTR_get_mip_abs_gap, absGap)
DGETTER(KTR_get_mip_rel_gap, relGap)
DGETTER(KTR_get_mip_incumbent_obj, incObj)
DGETTER(KTR_get_mip_relaxation_bnd, relaxBnd)
DGETTER(KTR_get_mip_lastnode_obj, lastNodeObj)

static int copyOut(KTR_context *kc, double *out, const double *from, int len)
{
    SOLVED(kc);
    if (!out)
        return ERR_NULL_REFERENCE;
    if (len > 0)
        memcpy(out, from, len * sizeof(double));
    return 0;
}

int KTR_get_constraint_values(KTR_context_ptr kc, double *c)
{
    return copyOut(kc, c, kc ? kc->cSol : NULL, kc && kc->kind != LSQ ? kc->m : 0);
}

int KTR_get_objgrad_values(KTR_context_ptr kc, double *g)
{
    return copyOut(kc, g, kc ? kc->gSol : NULL, kc ? kc->n : 0);
}

int KTR_get_jacobian_values(KTR_context_ptr kc, double *jac)
{
    return copyOut(kc, jac, kc ? kc->jSol : NULL, kc ? kc->nnzJ : 0);
}

int KTR_lsq_get_jacobian_values(KTR_context_ptr kc, double *jac)
{
    return KTR_get_jacobian_values(kc, jac);
}

int KTR_get_mip_incumbent_x(KTR_context_ptr kc, double *x)
{
    SOLVED(kc);
    if (!kc->incX)
        return -1301;
    return copyOut(kc, x, kc->incX, kc->n);
}

/* hessopt 1 and 7: the nnzH entries from the Hessian callback (J^T J's upper triangle is not
 * stored for least squares, whose nnzH is 0); hessopt 2 and 3: the upper triangle, row by row,
 * of a difference approximation of the Lagrangian's Hessian. */
int KTR_get_hessian_values(KTR_context_ptr kc, double *hess)
{
    Run R;
    int hopt, ok, i, j, k;
    SOLVED(kc);
    if (!hess)
        return ERR_NULL_REFERENCE;
    hopt = (int) kc->opt[O_HESSOPT];
    if (hopt != 1 && hopt != 2 && hopt != 3 && hopt != 7)
        return ERR_BAD_VALUE;
    if ((hopt == 1 || hopt == 7) && (kc->kind == LSQ || kc->nnzH == 0))
        return 0;
    initRun(&R, kc, NULL);
    R.s = 1.0;
    if (hopt == 1 || hopt == 7) {
        memcpy(R.lam, kc->lamSol, (kc->n + R.mc) * sizeof(double));
        kc->nH++;
        ok = hessCall(&R, 3, kc->xSol, hess, R.wHV);
    } else {
        ok = fdHessian(&R, kc->xSol, 1.0, R.lsq ? NULL : kc->lamSol);
        for (k = 0, i = 0; ok && i < kc->n; i++)
            for (j = i; j < kc->n; j++)
                hess[k++] = R.H[(size_t) i * kc->n + j];
    }
    freeRun(&R);
    return ok ? 0 : RC_CALLBACK_ERR;
}
