package com.welmevel.knitro.api;

/**
 * Helper functions for element lists.
 */
public class KTRElementHelpers
{
    /**
     * Verifies that the length of a list is what is expected
     *
     * @param numElements  the length of a list
     * @param expectedSize  the expected length
     * @param fnName the name of the function which called this helper function
     * @throws KTRException the list length is not the expected length
     */
    public static void verifyLength(int numElements, int expectedSize, String fnName) throws KTRException
    {
        // Requires an exact match, so shorter and longer lists are both rejected. fnName appears
        // only in the message.
        if (numElements != expectedSize)
        {
            String message = "List of length " + numElements + "  passed to " +
                    fnName + ". Expected list of length " + expectedSize;
            throw new KTRException(message);
        }
    }
}
