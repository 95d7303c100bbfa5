package gr.minovel.gaia.plugable;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlatePart;

/**
 * This interface comprises general methods for the beans that have 'plugs'.
 *
 */
public interface HasESlateHandle extends ESlatePart
{
	/**
	 * This method sets the handle and in general registers the bean.
	 */
	public void setESlateHandle(ESlateHandle newHandle);
}
