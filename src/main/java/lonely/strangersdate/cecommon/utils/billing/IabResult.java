/*
 * Immutable pair of response code and message; isSuccess compares the code only against
 * BillingHelper.RESPONSE_OK, so every other value, negatives included, counts as a failure.
 */
package lonely.strangersdate.cecommon.utils.billing;

/**
 * Outcome of a billing operation: the billing service's response code (0 is success) and a
 * message for the log.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // Code 7 with message "owned" gives "IabResult: owned (response 7)".
        return "IabResult: " + message + " (response " + response + ")";
    }
}
