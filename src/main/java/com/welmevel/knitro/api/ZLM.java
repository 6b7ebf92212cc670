package com.welmevel.knitro.api;

import com.sun.jna.ptr.PointerByReference;

/**
 * Owns one high volume license for as long as the instance lives; solvers built with it share that
 * license.
 */
public final class ZLM {
    private KTRLibrary.ZLM_context_ptr zlm = null;

    /**
     * Create an instance of the ZLM class.
     * Set the internal private member zlm using Knitro API, to prepare high volume resolutions
     *
     * @throws KTRException When ZLM context cannot be created (invalid Knitro license).
     */
    public ZLM() throws KTRException {
        this.zlm = KTRInstance.getKTRLibSingleton().ZLM_checkout_license();
        // A null context from checkout means no license was granted, so construction fails rather
        // than leaving an unusable object.
        checkLicenseValidity();
    }


    /**
     * Make sure the high volume license is released when the object is deleted.
     *
     * @throws Throwable
     * @see Object#finalize
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            // Frees the license when the object is collected; super.finalize still runs if the
            // release throws.
            releaseLicense();
        } finally {
            super.finalize();
        }
    }

    /***
     * Allow the end user to access the private member zlm for custom operations.
     * @return zlm instance
     */
    public KTRLibrary.ZLM_context_ptr getLicenseManager() {
        return zlm;
    }

    /****
     * Check that the current high Volume instance is not null
     *
     * @throws KTRException
     */
    private void checkLicenseValidity() throws KTRException {
        if (zlm == null) {
            String message = "ZLM license checkout failed. No high volume license available";
            throw new KTRException(message);
        }
    }

    /**
     * Free the Zlm object in Knitro.
     *
     * @throws KTRException
     */
    private void releaseLicense() throws KTRException {
        KTRInstance.getKTRLibSingleton().ZLM_release_license(new PointerByReference(zlm.getPointer()));
        // Cleared after release so the handle is not used again by this object.
        zlm = null;
    }
}
