/*
 * Builds a contacts-app insert form, prefilled from values set through chained setters, and starts
 * it from the given activity. Each setter stores one field and returns this. launch reads every
 * field at once: name, phonetic name, notes, company, job title and postal go in as Insert extras.
 * Website and nickname go in as rows of the DATA list. Up to three phones and three emails are
 * added through putPhoneExtras and putEmailExtras, which map the model's type to the provider's
 * type constant. Values must be set before launch; a string field left unset is sent as a null
 * extra.
 */
package app.action;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;

import app.action.Action;
import app.model.EmailAddress;
import app.model.PhoneNumber;

public class AddContactAction extends Action {

    private String name;
    private String nickname;
    private String phoneticName;
    private PhoneNumber phone;
    private PhoneNumber secondaryPhone;
    private PhoneNumber tertiaryPhone;
    private EmailAddress email;
    private EmailAddress secondaryEmail;
    private EmailAddress tertiaryEmail;
    private String postal;
    private String company;
    private String jobTitle;
    private String notes;
    private String website;

    /**
     * Does nothing for a null email. HOME, WORK and OTHER map to the provider's Email type
     * constants. Any other type leaves -1 as a marker, so the address is still written but no type
     * extra is added. For example, a WORK address puts getAddress() under emailString and
     * TYPE_WORK under emailTypeString.
     */
    private void putEmailExtras(Intent intent, EmailAddress email,
            String emailString, String emailTypeString) {
        if (email == null) {
            return;
        }

        int type;
        switch (email.getType()) {
            case HOME:
                type = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
                break;
            case WORK:
                type = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
                break;
            case OTHER:
                type = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
                break;
            default:
                type = -1;
                break;
        }
        // The address is written before the type check, so an address whose type has no mapping
        // still reaches the form.
        intent.putExtra(emailString, email.getAddress());
        if (type != -1) {
            intent.putExtra(emailTypeString, type);
        }
    }

    /**
     * Same scheme as putEmailExtras, with seven phone types (home, work, mobile, the two fax
     * kinds, pager, car) mapped to Phone type constants. A null phone is skipped. An unmapped type
     * writes the number without a type extra.
     */
    private void putPhoneExtras(Intent intent, PhoneNumber phone,
                               String phoneString, String phoneTypeString) {
        if (phone == null) {
            return;
        }

        int type;
        switch (phone.getType()) {
            case HOME:
                type = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
                break;
            case WORK:
                type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
                break;
            case MOBILE:
                type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                break;
            case FAX_HOME:
                type = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME;
                break;
            case FAX_WORK:
                type = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
                break;
            case PAGER:
                type = ContactsContract.CommonDataKinds.Phone.TYPE_PAGER;
                break;
            case CAR:
                type = ContactsContract.CommonDataKinds.Phone.TYPE_CAR;
                break;
            default:
                type = -1;
                break;
        }

        // The number goes in even when type is -1; only the type extra depends on the mapping.
        intent.putExtra(phoneString, phone.getNumber());
        if (type != -1) {
            intent.putExtra(phoneTypeString, type);
        }
    }

    @Override
    public void launch(FragmentActivity activity) {
        // ACTION_INSERT on the Contacts content URI asks a contacts app for its new-contact editor
        // rather than writing to the provider directly.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);

        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONETIC_NAME, phoneticName);
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, notes);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);

        // Website and nickname have no Insert extra of their own here, so each is sent as a
        // ContentValues row tagged with its data kind's MIMETYPE. Both rows are added on every
        // launch, even when the website or nickname field is null.
        ArrayList<ContentValues> contactData = new ArrayList<>();

        ContentValues websiteRow = new ContentValues();
        websiteRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        websiteRow.put(ContactsContract.CommonDataKinds.Website.URL, this.website);
        contactData.add(websiteRow);

        ContentValues nicknameRow = new ContentValues();
        nicknameRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
        nicknameRow.put(ContactsContract.CommonDataKinds.Nickname.NAME, this.nickname);
        contactData.add(nicknameRow);
        // The list is attached once, after both rows are in it.
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData);

        // Each slot uses its own key pair. A null slot is skipped without shifting the later ones,
        // so a tertiary phone set without a secondary one still lands in the tertiary keys.
        putPhoneExtras(intent, this.phone, ContactsContract.Intents.Insert.PHONE,
                ContactsContract.Intents.Insert.PHONE_TYPE);
        putPhoneExtras(intent, this.secondaryPhone, ContactsContract.Intents.Insert.SECONDARY_PHONE,
                ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE);
        putPhoneExtras(intent, this.tertiaryPhone, ContactsContract.Intents.Insert.TERTIARY_PHONE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE);
        putEmailExtras(intent, this.email, ContactsContract.Intents.Insert.EMAIL,
                ContactsContract.Intents.Insert.EMAIL_TYPE);
        putEmailExtras(intent, this.secondaryEmail, ContactsContract.Intents.Insert.SECONDARY_EMAIL,
                ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE);
        putEmailExtras(intent, this.tertiaryEmail, ContactsContract.Intents.Insert.TERTIARY_EMAIL,
                ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE);
        // Postal is sent as a single string extra; a null field puts a null value.
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, this.postal);
        activity.startActivity(intent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_person_add_white_18dp;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.title_action_add_contact);
    }

    @Override
    public String getLabel() {
        // A fixed English string, unlike getTitle, which reads a localized resource.
        return "Add Contact";
    }

    public AddContactAction setCompany(String company) {
        this.company = company;
        return this;
    }

    /**
     * Wraps a non-null string in EmailAddress. Null passes through unchanged, so setEmail((String)
     * null) clears the primary email and putEmailExtras then skips it.
     */
    public AddContactAction setEmail(String email) {
        return setEmail(email != null ? new EmailAddress(email) : null);
    }

    public AddContactAction setEmail(EmailAddress email) {
        this.email = email;
        return this;
    }

    public AddContactAction setSecondaryEmail(EmailAddress email) {
        this.secondaryEmail = email;
        return this;
    }

    public AddContactAction setTertiaryEmail(EmailAddress email) {
        this.tertiaryEmail = email;
        return this;
    }

    public AddContactAction setJobTitle(String title) {
        this.jobTitle = title;
        return this;
    }

    public AddContactAction setName(String name) {
        this.name = name;
        return this;
    }

    public AddContactAction setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public AddContactAction setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    /**
     * Same null rule as the string overload of setEmail: a non-null number is wrapped in
     * PhoneNumber, and null clears the primary phone.
     */
    public AddContactAction setPhone(String phone) {
        return setPhone(phone != null ? new PhoneNumber(phone) : null);
    }

    public AddContactAction setPhone(PhoneNumber phone) {
        this.phone = phone;
        return this;
    }

    public AddContactAction setSecondaryPhone(PhoneNumber phone) {
        this.secondaryPhone = phone;
        return this;
    }

    public AddContactAction setTertiaryPhone(PhoneNumber phone) {
        this.tertiaryPhone = phone;
        return this;
    }

    public AddContactAction setPhoneticName(String phoneticName) {
        this.phoneticName = phoneticName;
        return this;
    }

    public AddContactAction setPostal(String postal) {
        this.postal = postal;
        return this;
    }

    public AddContactAction setWebsite(String website) {
        this.website = website;
        return this;
    }
}
