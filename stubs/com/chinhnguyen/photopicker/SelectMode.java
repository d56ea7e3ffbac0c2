// Stand-in for the outside photo-picker library.
package com.chinhnguyen.photopicker;

public enum SelectMode { SINGLE, MULTI }
