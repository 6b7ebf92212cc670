package com.welmevel.knitro.api;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;

import java.io.File;

/**
 * Holds instance of KTRIntance and KTRLibrary
 */
public class KTRInstance
{
    /**
     * KTRLibrary instance
     */
    private KTRLibrary knitroLib = null;

    /**
     * Loads OpenMP library for OSX
     */
    private interface IOMP extends Library
    {
        /**
         * Initialized only when IOMP is first touched. On macOS this loads the OpenMP library into
         * the process; elsewhere it is null.
         */
        IOMP INSTANCE = System.getProperty("os.name").toLowerCase().contains("mac")
                        ? (IOMP) Native.loadLibrary("libiomp5.dylib", IOMP.class) : null;
    }

    /**
     * Private constructor
     */
    private KTRInstance()
    {
        String osName         = System.getProperty("os.name").toLowerCase();
        String platformLibName = "knitro";
        String libExt          = "";
        if (osName.contains("win")) 
        {
            platformLibName = "knitro";
            libExt          = ".dll";
        } 
        else if (osName.contains("mac")) 
        {
            platformLibName = "libknitro";
            libExt          = ".dylib";
        } 
        else if (osName.contains("linux")) 
        {
            platformLibName = "libknitro";
            libExt          = ".so";
        } 
        else 
        {
            String message = "ERROR: unable to detect operating system to load Knitro native library."
                             + System.getProperty("line.separator") + "  Relying on JNA to find system library";
            System.err.println(message);
        }
        String libName = platformLibName + libExt;
        final String jnaLibPath = "jna.library.path";
		
        // Saved so the property can be put back once Knitro is loaded or has failed to load.
        final String jnaOriginalPath = System.getProperty(jnaLibPath);
        
        // Add KNITRODIR and its lib directory to the search path
        String knitroDir = System.getenv("KNITRODIR");
        // Adds both the directory and its lib subdirectory. For example, K becomes "K" +
        // pathSeparator + "K/lib". Nothing is added when KNITRODIR is not set.
        knitroDir = knitroDir == null ? "" : knitroDir + File.pathSeparator + knitroDir + File.separator + "lib";
        
        // Prepend value contained in jnaOriginalPath (if any)
        if (jnaOriginalPath != null) 
        {
        	// Existing entries come first, so a path set beforehand is searched before KNITRODIR.
        	knitroDir = jnaOriginalPath + File.pathSeparator + knitroDir;
        }
        // setup system path for JNA lib loader:
        System.setProperty(jnaLibPath, knitroDir);
        
        // Load the Knitro using JNA native library manager
        try
        {
          // OSX helper for library
          if (osName.contains("mac")) {
            // Reading INSTANCE forces IOMP's initialization, so OpenMP is loaded before Knitro.
            // The local variable is otherwise unused.
            IOMP iomp = IOMP.INSTANCE;
          }

          // Windows uses a dedicated library interface
          this.knitroLib = (KTRLibrary)
              Native.loadLibrary(libName, (Platform.isWindows() ? KTRWin32Library.class : KTRLibrary.class));
        }
        catch (UnsatisfiedLinkError e)
        {
            System.err.println("ERROR: Failed to load "+libName+".");
            e.printStackTrace();
            // Leaves knitroLib null. The holder is built only once, so loading is never retried
            // and getKTRLibSingleton throws on every call.
            return;
        }
        finally
        {
            // Restore previous jna.library.path (property could be already set on the system)
            if (jnaOriginalPath == null)
            	System.getProperties().remove(jnaLibPath);
            else
            	System.setProperty(jnaLibPath, jnaOriginalPath);
        }
        
        // Check library version:
        String ktrVersion = this.getLibraryVersion();
        // A mismatch only prints a warning, and loading continues.
        if (!ktrVersion.startsWith(KTRConstants.KNITRO_MAJOR_VERSION_NAME + ".")) 
        {
            System.err.println("Warning: the version of the interface does not corresponds with loaded Knitro version." 
            		+ System.getProperty("line.separator") + "\tThis interface has been designed for " + KTRConstants.KNITRO_VERSION_NAME
            		+" while loaded library is " + ktrVersion + ".");
        } 
    }

    /**
     * @return version of the Knitro library
     */
    private String getLibraryVersion()
    {
        // Get the Knitro version of the library
        byte[] release = new byte[20];
        // The native call writes at most 20 bytes. The loop below stops at the first zero byte or
        // at the buffer end.
        this.knitroLib.KTR_get_release(20, release);
        StringBuffer sBuffer = new StringBuffer();
        for (byte releaseByte : release)
        {
            if (releaseByte == 0)
            {
                break;
            }
            // Each byte becomes one char, which only reads single-byte text correctly.
            sBuffer.append((char) releaseByte);
        }
        return sBuffer.toString();
    }

    /**
     * Singleton holder which ensures that the singleton instance
     * is created only when needed (lazy loading) and is thread safe
     */
    private static class KTRInstanceHolder
    {
        /**
         * JVM class initialization runs this once, on the first getKTRLibSingleton call, even with
         * concurrent callers.
         */
        private final static KTRInstance instance = new KTRInstance();
    }

    /**
     * Gets the singleton of the library.
     * 
     * @return library Knitro library
     * @throws KTRException if the library could not be loaded
     */
    public static KTRLibrary getKTRLibSingleton() throws KTRException
    {
        KTRLibrary lib = KTRInstanceHolder.instance.knitroLib;
        // null means the constructor failed to load the library.
        if (lib == null)
        {
            throw new KTRException("Failed to load Knitro library");
        }

        return lib;
    }
}
