package org.beldenia.support;

import org.beldenia.core.ViewController;

/**
 * A controller that BeldeniaActivity hands the back key to while it is the top of the root stack.
 */
public interface ActivitySupportController extends ViewController, ActivityEventListener {
}
