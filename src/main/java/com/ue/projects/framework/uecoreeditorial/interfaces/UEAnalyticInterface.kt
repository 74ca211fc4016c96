package com.ue.projects.framework.uecoreeditorial.interfaces

/**
 * Marker for the analytics implementation registered in the core manager. It declares no members
 * because nothing in the code calls any.
 */
interface UEAnalyticInterface
