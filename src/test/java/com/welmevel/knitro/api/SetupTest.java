/*
 * Covers solver setup outside the solve. It loads the native library, sets and queries options by
 * id or name, saves and loads option files, reads a tuner file, and rejects bad problem
 * definitions. Each test builds its own solver through solver(), so option changes do not carry
 * between tests. Temporary files come from a JUnit folder managed per test.
 */
package com.welmevel.knitro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SetupTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fresh solver on the minimising Constrained problem for each caller.
     */
    private static KTRSolver solver() throws KTRException
    {
        return new KTRSolver(new TestProblems.Constrained(1.0));
    }

    @Test
    public void loadsTheNativeLibrary() throws KTRException
    {
        assertEquals(KTRConstants.KNITRO_VERSION_NAME, solver().getRelease());
    }

    @Test
    public void setsAndDescribesOptions() throws KTRException
    {
        KTRSolver solver = solver();
        // Options can be set by constant id or by name and read back either way; a string value is
        // parsed into the option's own type, as 20.5 shows.
        solver.setParam(KTRConstants.KTR_PARAM_MAXIT, 50);
        assertEquals(50, solver.getIntParam("maxit"));
        solver.setParam("mip_integertol", 1e-4);
        assertEquals(1e-4, solver.getDoubleParam(KTRConstants.KTR_PARAM_MIP_INTEGERTOL), 0);
        solver.setParam("msmaxbndrange", "20.5");
        assertEquals(20.5, solver.getDoubleParam("msmaxbndrange"), 0);
        solver.setParam("tuner_optionsfile", "tuner.opt");
        // Name, id and type lookups must agree with the constants in both directions.
        assertEquals("hessopt", solver.getParamName(KTRConstants.KTR_PARAM_HESSOPT));
        assertEquals(KTRConstants.KTR_PARAM_GRADOPT, solver.getParamID("gradopt"));
        assertEquals(KTRConstants.KTR_PARAMTYPE_FLOAT, solver.getParamType(KTRConstants.KTR_PARAM_MIP_INTGAPREL));
        assertEquals(7, solver.getNumParamValues(KTRConstants.KTR_PARAM_HESSOPT));
        assertTrue(solver.getParamDoc(KTRConstants.KTR_PARAM_HESSOPT).length() > 0);
        assertTrue(solver.getParamValueDoc(KTRConstants.KTR_PARAM_HESSOPT, 2).contains("BFGS"));
        solver.resetParamsToDefault();
        // Resetting brings maxit back to its default of 10000, undoing the 50 set above.
        assertEquals(10000, solver.getIntParam(KTRConstants.KTR_PARAM_MAXIT));
        // Unknown names, out-of-range values and unparsable strings raise
        // IllegalArgumentException, not KTRException.
        assertThrows(IllegalArgumentException.class, () -> solver.setParam("no_such_option", 1));
        assertThrows(IllegalArgumentException.class, () -> solver.setParam(KTRConstants.KTR_PARAM_HESSOPT, 9));
        assertThrows(IllegalArgumentException.class, () -> solver.setParam("maxit", "many"));
    }

    @Test
    public void savesAndLoadsOptionFiles() throws KTRException, IOException
    {
        KTRSolver solver = solver();
        File file = new File(folder.getRoot(), "options.opt");
        solver.setParam("maxit", 77);
        // The saved file holds the changed maxit as a plain "name value" line, while gradopt and
        // hessopt appear only behind #.
        solver.saveParamFile(file.getPath());
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.contains("# gradopt 1") && lines.contains("# hessopt 1"));
        assertTrue(lines.contains("maxit 77"));
        solver.setParam("maxit", 5);
        solver.setParam("hessopt", 2);
        // Loading restores maxit to 77 but leaves hessopt at 2, because the file holds hessopt
        // only as a comment.
        solver.loadParamFile(file.getPath());
        assertEquals(77, solver.getIntParam("maxit"));
        assertEquals(2, solver.getIntParam("hessopt"));

        File tuner = folder.newFile("tuner.opt");
        try (FileWriter writer = new FileWriter(tuner))
        {
            // Each tuner line names an option followed by several values, and # starts a comment
            // line.
            writer.write("# tuned\nhessopt 1 2 3\noutlev 0 1\n");
        }
        solver.loadTunerFile(tuner.getPath());
        assertThrows(KTRException.class, () -> solver.loadTunerFile(new File(folder.getRoot(), "missing.opt").getPath()));
    }

    @Test
    public void refusesTheHighVolumeLicence()
    {
        assertThrows(KTRException.class, () -> new ZLM());
    }

    @Test
    public void reportsProblemDefinitionErrors() throws KTRException
    {
        TestProblems.Constrained problem = new TestProblems.Constrained(1.0);
        // Two lower bounds for three variables are refused by the setter at once.
        assertThrows(KTRException.class, () -> problem.setVarLoBnds(Arrays.asList(0.0, 1.0)));
        // Jacobian entry 3 pointing at variable 7 of 3 is not refused by the setter, only when the
        // solver is built.
        problem.setJacIndexVars(3, 7);
        assertThrows(KTRException.class, () -> new KTRSolver(problem));
        // Restores the entry, then makes x's lower bound of 4 exceed its upper bound of 3, which
        // is again caught at construction.
        problem.setJacIndexVars(3, 1);
        problem.setVarLoBnds(0, 4.0);
        problem.setVarUpBnds(0, 3.0);
        assertThrows(KTRException.class, () -> new KTRSolver(problem));
    }
}
