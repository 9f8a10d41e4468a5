/*
 * Declares ApiConst as an empty interface with no members.
 */
package com.bralanix.Apis;

public interface ApiConst
{
}
