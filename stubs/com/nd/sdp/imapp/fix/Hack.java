// Stand-in for the maker's hot-fix marker class (com.nd.sdp.imapp.fix.Hack): the build tooling puts it in a
// separate dex so that classes referring to it are not pre-verified; here it is a plain empty class.
package com.nd.sdp.imapp.fix;

public class Hack {
}
