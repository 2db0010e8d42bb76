// Stand-in for a Roku remote library's key type (not served): only declared as a field, never used.
package com.roku.remote.tv;

public class RokuKey {
}
