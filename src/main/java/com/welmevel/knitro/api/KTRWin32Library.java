/*
 * Combines the Knitro native bindings with JNA's Windows stdcall calling convention.
 */
package com.welmevel.knitro.api;

import com.sun.jna.win32.StdCallLibrary;

public interface KTRWin32Library extends KTRLibrary, StdCallLibrary {
}
