/*
 * Reuses MessageFragment unchanged under a class of its own for this tab.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import lonely.strangersdate.cecommon.ui.message.MessageFragment;

public class MessageTabFragment extends MessageFragment {
    
}
