/*
 * Cloneable base whose protected clone is the shallow field copy made by Object.clone.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.nd.sdp.imapp.fix.Hack;

public class ClonableObject implements Cloneable
{
	public ClonableObject()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
