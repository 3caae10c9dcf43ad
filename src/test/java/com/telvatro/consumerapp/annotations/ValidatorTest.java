/*
 * Checks the annotation-driven Validator on a three-field Form. Each test gets a fresh Validator,
 * whose listener records the failing view and message, overall success and each view that passed.
 * validate() fills the fields, resets those records and runs validation, returning the first
 * failure's message. A single call therefore shows both which rule ran first and whether a given
 * value passes.
 */
package com.telvatro.consumerapp.annotations;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.telvatro.consumerapp.annotations.rules.Rule;
import com.telvatro.consumerapp.annotations.rules.Validator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The validation framework on a small form: rule order across fields, each annotation the screens
 * use, and messages from resources. A plain Application keeps the test off the app's start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidatorTest {

    /**
     * Declared name first, but the number's Required (1) and FirstCharValidation (2) run before
     * the name's rules (3, 4), and its MobileNumber (5) after them.
     */
    private static class Form {
        /**
         * TextRule allows 3 to 5 characters, counted after trimming: " abcde " is 7 characters but
         * passes.
         */
        @Required(order = 3, message = "name required")
        @TextRule(order = 4, minLength = 3, maxLength = 5, message = "name length")
        private EditText etName;

        /**
         * Any number starting with 0 through 6 fails FirstCharValidation: "0987654321" fails and
         * "7987654321" passes.
         */
        @Required(order = 1, message = "number required")
        @FirstCharValidation(order = 2, message = "number first char", notAllowedFirstChars = "0123456")
        @MobileNumber(order = 5, minLength = 10, maxLength = 10, message = "number length")
        private EditText etNumber;

        /**
         * Both a message and messageResId are given, and the test expects the resource's text.
         */
        @Email(order = 6, message = "not used", messageResId = android.R.string.ok)
        private EditText etEmail;
    }

    private final Form form = new Form();
    /**
     * The Validator keeps the Form object itself. Its fields are assigned only after construction,
     * so the rules must read them when validate runs.
     */
    private Validator validator;
    private View failedView;
    private String failedMessage;
    private boolean succeeded;
    private final List<View> passedViews = new ArrayList<>();

    @Before
    public void setUp() {
        // As on the screens, the Validator is made before the fields are assigned.
        validator = new Validator(form);
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                succeeded = true;
            }

            @Override
            public void onValidationFailed(View view, Rule<?> rule) {
                // Only the failure that is reported is stored, which is the first rule in order to
                // fail.
                failedView = view;
                failedMessage = rule.getFailureMessage();
            }

            @Override
            public void onViewValidationSucceeded(View view) {
                // Each view whose rules all passed; on full success this holds all three fields.
                passedViews.add(view);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        form.etName = new EditText(app);
        form.etNumber = new EditText(app);
        form.etEmail = new EditText(app);
    }

    /**
     * Fills the form, validates, and returns the failure message, or null when all rules passed.
     */
    private String validate(String name, String number, String email) {
        form.etName.setText(name);
        form.etNumber.setText(number);
        form.etEmail.setText(email);
        // Reset so that a result from the previous call is not read as this one's.
        failedView = null;
        failedMessage = null;
        succeeded = false;
        passedViews.clear();
        validator.validate();
        // Null means no failure was reported.
        return failedMessage;
    }

    @Test
    public void rulesRunInAscendingOrderAcrossFields() {
        // All fields blank: rule 1 fails. With "5987654321", the first char 5 fails rule 2. With
        // "98765" and a blank name, rule 3 fails before the length rule 5. With name "abc", rules
        // 3 and 4 pass, so rule 5 fails on the five digits.
        assertEquals("number required", validate("", "", ""));
        assertSame(form.etNumber, failedView);
        assertEquals("number first char", validate("", "5987654321", ""));
        assertEquals("name required", validate("", "98765", ""));
        assertSame(form.etName, failedView);
        assertEquals("number length", validate("abc", "98765", ""));
    }

    @Test
    public void requiredFailsOnBlankText() {
        // Three spaces count as blank for Required.
        assertEquals("name required", validate("   ", "9876543210", "a@b.com"));
    }

    @Test
    public void textRuleChecksMinAndMaxLength() {
        assertEquals("name length", validate("ab", "9876543210", "a@b.com"));
        assertEquals("name length", validate("abcdef", "9876543210", "a@b.com"));
        assertNull(validate(" abcde ", "9876543210", "a@b.com"));
    }

    @Test
    public void firstCharValidationRejectsListedFirstChars() {
        assertEquals("number first char", validate("abc", "0987654321", "a@b.com"));
        assertNull(validate("abc", "7987654321", "a@b.com"));
    }

    @Test
    public void mobileNumberChecksLength() {
        // Nine and eleven digits fail; exactly ten passes.
        assertEquals("number length", validate("abc", "987654321", "a@b.com"));
        assertEquals("number length", validate("abc", "98765432100", "a@b.com"));
        assertNull(validate("abc", "9876543210", "a@b.com"));
    }

    @Test
    public void emailFailsWithMessageFromResource() {
        String ok = RuntimeEnvironment.getApplication().getString(android.R.string.ok);
        // The message is the android.R.string.ok text, not the annotation's literal message.
        assertEquals(ok, validate("abc", "9876543210", "not-an-email"));
        assertSame(form.etEmail, failedView);
        assertNull(validate("abc", "9876543210", "a@b.com"));
        assertTrue(succeeded);
        assertEquals(3, passedViews.size());
    }
}
