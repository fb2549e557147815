/*
 * Kinds of edit a profile line can request; ProfileLine's click handler acts on four of them.
 */
package lonely.strangersdate.cecommon.widget;

public enum RequestType {
    ActivityInput,
    DialogInput,
    SingleChoice,
    MultiChoice,
    Date,
    Recording,
    Label
}
