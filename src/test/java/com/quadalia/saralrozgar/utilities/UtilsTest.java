/*
 * Runs the Utils input validators under Robolectric against real EditText, CheckBox and TextView
 * views built on the test application. Each check is judged on two things: its boolean result and
 * where the refusal shows up, either as the error text set on a field or as the latest toast.
 * Small helpers build fields and turn errors and string resources into plain strings, so each
 * assertion reads as input, check and expected message. The registration and profile tests reuse
 * the same views and change one input at a time, so each refusal pins down which check in the
 * chain fires first.
 */
package com.quadalia.saralrozgar.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Vector;

/** The input checks (accepted and refused input with their messages) and parseDate's branches. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Views and string resources all come from the application context, so expected messages match
     * the app's own resource text.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a detached EditText holding the text, for validators that read a field and mark it.
     */
    private EditText field(String pText) {
        EditText lField = new EditText(ctx);
        lField.setText(pText);
        return lField;
    }

    /**
     * Gives the field's error as a String, or null when none is set, so assertEquals can compare
     * it with resource text and assertNull can test that there is no error.
     */
    private String error(EditText pField) {
        return pField.getError() == null ? null : pField.getError().toString();
    }

    private String str(int pRes) {
        return ctx.getString(pRes);
    }

    /** Refused with the given error set on the field. */
    private void assertFieldRefused(boolean pResult, EditText pField, int pMessage) {
        assertFalse(pResult);
        assertEquals(str(pMessage), error(pField));
    }

    /**
     * Used for validators that refuse by toast rather than a field error; ShadowToast gives the
     * text of the most recent toast shown.
     */
    private void assertToast(boolean pResult, String pMessage) {
        assertFalse(pResult);
        assertEquals(pMessage, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainChecks() {
        assertTrue(Utils.validateEmail("a.b@mail.example.com"));
        assertFalse(Utils.validateEmail("a.b@"));
        assertTrue(Utils.validateMobileNo("9876543210"));
        assertFalse(Utils.validateMobileNo("98765"));
        assertFalse(Utils.validateMobileNo("98765abcde"));
        assertTrue(Utils.validateFullName("Ram Kumar"));
        assertFalse(Utils.validateFullName("R4m"));
        // The answer is coded as 1 for an email, 2 for a ten-digit mobile number and 0 for
        // neither.
        assertEquals(1, Utils.isEmailOrMobileNum("ram@mail.example.com"));
        assertEquals(2, Utils.isEmailOrMobileNum("9876543210"));
        assertEquals(0, Utils.isEmailOrMobileNum("ram"));
    }

    @Test
    public void fieldChecks() {
        // Whitespace alone counts as empty, so the field is refused with not_empty.
        EditText f = field("  ");
        assertFieldRefused(Utils.isValidateField(ctx, f), f, R.string.not_empty);
        f = field("Docs");
        assertTrue(Utils.isValidateField(ctx, f));
        // An accepted field is left with no error.
        assertNull(error(f));

        // A leading special character has its own message, separate from the empty case that
        // follows.
        f = field("#great app");
        assertFieldRefused(Utils.isValidateText(ctx, f), f, R.string.cannot_start_with_specialChar);
        f = field("");
        assertFieldRefused(Utils.isValidateText(ctx, f), f, R.string.not_empty);
        assertTrue(Utils.isValidateText(ctx, field("Great app")));

        // isNotBlankCheck judges its third argument, not the field's text: the field holds x, yet
        // a blank string refuses it and the error lands on the field.
        f = field("x");
        assertFieldRefused(Utils.isNotBlankCheck(ctx, f, " "), f, R.string.not_empty);
        assertTrue(Utils.isNotBlankCheck(ctx, field("x"), "secret"));

        f = field("");
        assertFieldRefused(Utils.isValidateMobileNoOrEmail(ctx, f), f, R.string.not_empty);
        f = field("ram@");
        assertFieldRefused(Utils.isValidateMobileNoOrEmail(ctx, f), f, R.string.enterValidEmailId);
        // "ram@" fails as an email and "12345" as a mobile number, and each gets its own message.
        f = field("12345");
        assertFieldRefused(Utils.isValidateMobileNoOrEmail(ctx, f), f, R.string.WRONG_MOBILE_NUMBER_MESSAGE);
        assertTrue(Utils.isValidateMobileNoOrEmail(ctx, field("ram@mail.example.com")));
        // Surrounding spaces are trimmed before the check, so this ten-digit number passes.
        assertTrue(Utils.isValidateMobileNoOrEmail(ctx, field(" 9876543210 ")));

        // After clearError, any later change of the text drops the field's error, including an
        // error set after the call.
        f = field("Bad");
        Utils.clearError(f);
        f.setError("err");
        f.setText("Better");
        assertNull(error(f));
    }

    @Test
    public void toastChecks() {
        // These validators report by toast and leave the field without an error.
        assertToast(Utils.isValidateMobileNumber(ctx, field("")), str(R.string.enter_mobile_no));
        assertToast(Utils.isValidateMobileNumber(ctx, field("123")), str(R.string.WRONG_MOBILE_NUMBER_MESSAGE));
        assertTrue(Utils.isValidateMobileNumber(ctx, field("9876543210")));

        // The messages are built from the label: empty input asks for it, and a run of zeros says
        // it must be greater than zero.
        assertToast(Utils.isValueFullZero(ctx, "", "Vacancies"), "Please enter Vacancies");
        assertToast(Utils.isValueFullZero(ctx, "000", "Vacancies"), "Vacancies should be greater than zero");
        assertTrue(Utils.isValueFullZero(ctx, "5", "Vacancies"));
        // 10 contains a zero but is not all zeros, so it passes.
        assertTrue(Utils.isValueFullZero(ctx, "10", "Vacancies"));
    }

    @Test
    public void registrationChecks() {
        // Mobile and email start empty, so the first call of each registration check fails on
        // them; the name, passwords and terms start valid.
        EditText mobile = field(""), email = field(""), name = field("Ram Kumar"), pwd = field("secret1"), confirm = field("secret1");
        CheckBox terms = new CheckBox(ctx);
        TextView tnc = new TextView(ctx);
        terms.setChecked(true);

        assertFieldRefused(Utils.isValidateRegistrationForSeeker(ctx, mobile, name, pwd, confirm, terms, tnc), mobile, R.string.enter_mobile_no);
        mobile.setText("12345");
        assertFieldRefused(Utils.isValidateRegistrationForSeeker(ctx, mobile, name, pwd, confirm, terms, tnc), mobile, R.string.WRONG_MOBILE_NUMBER_MESSAGE);
        mobile.setText("9876543210");
        assertTrue(Utils.isValidateRegistrationForSeeker(ctx, mobile, name, pwd, confirm, terms, tnc));

        // The job-provider check takes the email in place of the mobile number and refuses empty
        // and malformed input with different messages.
        assertFieldRefused(Utils.isValidateRegistrationForJobProvider(ctx, email, name, pwd, confirm, terms, tnc), email, R.string.please_enter_email);
        email.setText("ram@");
        assertFieldRefused(Utils.isValidateRegistrationForJobProvider(ctx, email, name, pwd, confirm, terms, tnc), email, R.string.enterValidEmailId);
        email.setText("ram@mail.example.com");
        assertTrue(Utils.isValidateRegistrationForJobProvider(ctx, email, name, pwd, confirm, terms, tnc));

        // From here the mobile number is valid, so each change reaches the name, password or terms
        // checks in turn.
        name.setText("");
        assertFieldRefused(Utils.isValidateRegistrationForSeeker(ctx, mobile, name, pwd, confirm, terms, tnc), name, R.string.please_enter_name);
        name.setText("R4m");
        assertFieldRefused(Utils.isValidateRegistrationForSeeker(ctx, mobile, name, pwd, confirm, terms, tnc), name, R.string.invalid_name);
        name.setText("Ram");
        // Passwords of 3 and 13 characters are both refused with msg_pwd_check while the
        // 7-character secret1 passes, so the accepted length lies between them.
        pwd.setText("abc");
        assertFieldRefused(Utils.isValidateRegistrationForSeeker(ctx, mobile, name, pwd, confirm, terms, tnc), pwd, R.string.msg_pwd_check);
        pwd.setText("abcdefghijklm");
        assertFieldRefused(Utils.isValidateRegistrationForSeeker(ctx, mobile, name, pwd, confirm, terms, tnc), pwd, R.string.msg_pwd_check);
        pwd.setText("secret2");
        // The mismatch is reported on the confirm field, not on the password field.
        assertFieldRefused(Utils.isValidateRegistrationForSeeker(ctx, mobile, name, pwd, confirm, terms, tnc), confirm, R.string.msg_pwd_mismatch);
        pwd.setText("secret1");
        // Unchecked terms put the accept_terms error on the TextView, not on the CheckBox.
        terms.setChecked(false);
        assertFalse(Utils.isValidateRegistrationForSeeker(ctx, mobile, name, pwd, confirm, terms, tnc));
        assertEquals(str(R.string.accept_terms), tnc.getError().toString());
    }

    @Test
    public void personalInfoChecks() {
        // Zip, email and id number start empty and the whole set still passes, so with id type 4
        // these three may stay blank; id type 3 needs the id number, as a later call shows.
        EditText name = field("Ram Kumar"), address = field("12 Main Road"), mobile = field("9876543210"), zip = field(""), email = field(""), idNo = field("");
        String country = "India", state = "Delhi", city = "New Delhi";
        assertTrue(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "1", state, zip, city, email, "4", idNo, true));

        mobile.setText("");
        assertFieldRefused(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "1", state, zip, city, email, "4", idNo, true), mobile, R.string.enter_mobile_no);
        // The last argument decides whether the mobile number is required: with false, the empty
        // field is accepted.
        assertTrue(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "1", state, zip, city, email, "4", idNo, false));
        mobile.setText("98");
        assertFieldRefused(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "1", state, zip, city, email, "4", idNo, true), mobile, R.string.WRONG_MOBILE_NUMBER_MESSAGE);
        mobile.setText("9876543210");
        email.setText("ram@");
        assertFieldRefused(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "1", state, zip, city, email, "4", idNo, true), email, R.string.enterValidEmailId);
        email.setText("");
        // "Age", gender "0" and the country and state hint strings each count as no selection and
        // are refused by toast.
        assertToast(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "Age", country, "1", state, zip, city, email, "4", idNo, true), "Please select your age");
        assertToast(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "0", state, zip, city, email, "4", idNo, true), str(R.string.selectGender));
        assertToast(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", str(R.string.country_field_hint), "1", state, zip, city, email, "4", idNo, true), str(R.string.no_country_error));
        assertToast(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "1", str(R.string.state_field_hint), zip, city, email, "4", idNo, true), str(R.string.no_state_error));
        // A null city is refused the same way.
        assertToast(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "1", state, zip, null, email, "4", idNo, true), str(R.string.no_city_error));
        zip.setText("1100");
        // A four-digit zip is refused; the six-digit one set next passes this check.
        assertFieldRefused(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "1", state, zip, city, email, "4", idNo, true), zip, R.string.zip_code_error);
        zip.setText("110001");
        // With the zip now valid, id type 3 makes the empty id number the failing field.
        assertFieldRefused(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "1", state, zip, city, email, "3", idNo, true), idNo, R.string.not_empty);
        // Every other input is valid here, so the refusal falls on the empty address.
        address.setText("");
        assertFieldRefused(Utils.isValidatePersonalProfileInfo(ctx, name, address, mobile, "25", country, "1", state, zip, city, email, "4", idNo, true), address, R.string.not_empty);
    }

    @Test
    public void professionalInfoChecks() {
        // Preferred locations are passed as a Vector of ids; an empty Vector is refused.
        Vector<String> locations = new Vector<String>();
        locations.add("12");
        assertTrue(Utils.isValidateProfessionalInfo(ctx, "Graduate", "2", "India", "Delhi", "New Delhi", locations, "IT", "10000", "20000", "Sales", false, "", "No", "", ""));
        // Each call below changes one argument of the passing set; hint strings count as no
        // choice.
        assertToast(Utils.isValidateProfessionalInfo(ctx, str(R.string.education_field_hint), "2", "India", "Delhi", "New Delhi", locations, "IT", "10000", "20000", "Sales", false, "", "No", "", ""), str(R.string.selectEducationalQualification));
        assertToast(Utils.isValidateProfessionalInfo(ctx, "Graduate", "2", "India", str(R.string.curr_state_field_hint), "New Delhi", locations, "IT", "10000", "20000", "Sales", false, "", "No", "", ""), str(R.string.no_state_error));
        assertToast(Utils.isValidateProfessionalInfo(ctx, "Graduate", "2", "India", "Delhi", "New Delhi", new Vector<String>(), "IT", "10000", "20000", "Sales", false, "", "No", "", ""), str(R.string.no_prefer_loc_mesg));
        assertToast(Utils.isValidateProfessionalInfo(ctx, "Graduate", "2", "India", "Delhi", "New Delhi", locations, str(R.string.industry_type_field_hint), "10000", "20000", "Sales", false, "", "No", "", ""), str(R.string.selectIndustryType));
        assertToast(Utils.isValidateProfessionalInfo(ctx, "Graduate", "2", "India", "Delhi", "New Delhi", locations, "IT", "", "20000", "Sales", false, "", "No", "", ""), "Please enter current salary");
        assertToast(Utils.isValidateProfessionalInfo(ctx, "Graduate", "2", "India", "Delhi", "New Delhi", locations, "IT", "10000", "20000", str(R.string.job_categoryId_field_hint), false, "", "No", "", ""), str(R.string.selectJobCategory));
        // The preferred country is checked only when the boolean before it is true.
        assertToast(Utils.isValidateProfessionalInfo(ctx, "Graduate", "2", "India", "Delhi", "New Delhi", locations, "IT", "10000", "20000", "Sales", true, str(R.string.country_field_hint), "No", "", ""), "Please select preferred country");
        // "Yes" requires a passport number; the last call supplies one along with an expiry and
        // passes.
        assertToast(Utils.isValidateProfessionalInfo(ctx, "Graduate", "2", "India", "Delhi", "New Delhi", locations, "IT", "10000", "20000", "Sales", false, "", "Yes", "", ""), "Please enter passport number");
        assertTrue(Utils.isValidateProfessionalInfo(ctx, "Graduate", "2", "India", "Delhi", "New Delhi", locations, "IT", "10000", "20000", "Sales", true, "Oman", "Yes", "K1234567", "1/05/2030"));
    }

    @Test
    public void parseDate() {
        // A dd-MM-yyyy string and a millisecond count both come out in dd MMM yyyy form; input
        // that is neither comes back trimmed.
        assertEquals("05 Mar 2016", Utils.parseDate("05-03-2016"));
        assertEquals("05 Mar 2016", Utils.parseDate("1457179200000"));
        assertEquals("not a date", Utils.parseDate(" not a date "));
    }
}
