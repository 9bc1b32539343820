/*
 * Turns a parsed address-book barcode into what the contact screen needs: actions, an icon, a
 * title and display text. buildContact packs the name, nickname, up to three phones and three
 * emails, the first postal entry, the first URL, the note, org and title into one primary
 * AddContactAction. getActions puts that contact first. It then adds a DialNumberAction per
 * non-empty phone, an OrganizationAction for the first postal entry, a ComposeEmailAction per
 * non-empty email and an OpenUrlAction for the first URL. Phones and emails are rebuilt from the
 * parsed result on every call by handing values, type labels and a parse method to
 * ListUtils.mapPairs.
 */
package app.barcode;

import android.content.Context;
import android.text.TextUtils;

import app.action.AddContactAction;
import app.action.ComposeEmailAction;
import app.action.DialNumberAction;
import app.action.OpenUrlAction;
import app.action.OrganizationAction;
import app.camera.util.ListUtils;
import app.camera.util.StringUtils;
import app.action.Action;
import app.model.AddressType;
import app.model.EmailAddress;
import app.model.PhoneNumber;
import app.model.PhoneType;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import com.google.zxing.client.result.AddressBookParsedResult;

class AddressBookResult extends ParsedResultHandler {
    /**
     * Source of every field shown or acted on; it is never reassigned, so repeated getter calls
     * read the same data.
     */
    private final AddressBookParsedResult addressBookResult;

    AddressBookResult(AddressBookParsedResult addressBookResult) {
        this.addressBookResult = addressBookResult;
    }

    /**
     * An index past the end gives null instead of throwing, so buildContact can ask for slots 0 to
     * 2 whatever the list length. For example, with one email, slots 1 and 2 come back null.
     */
    private static EmailAddress getAddressAt(ArrayList addresses, int i) {
        return i < addresses.size() ? (EmailAddress) addresses.get(i) : null;
    }

    private static PhoneNumber getPhoneAt(ArrayList phones, int i) {
        return i < phones.size() ? (PhoneNumber) phones.get(i) : null;
    }

    /**
     * Only the first three phones and the first three emails reach the contact; later ones are
     * dropped here, though getActions still offers a dial or email action for them.
     */
    private Action buildContact() {
        ArrayList phones = getPhones();
        ArrayList addresses = getAddresses();

        return new AddContactAction()
                .setName(getFullName())
                .setPhoneticName(addressBookResult.getPronunciation())
                .setNickname(getNickname())
                .setPhone(getPhoneAt(phones, 0))
                .setSecondaryPhone(getPhoneAt(phones, 1))
                .setTertiaryPhone(getPhoneAt(phones, 2))
                .setEmail(getAddressAt(addresses, 0))
                .setSecondaryEmail(getAddressAt(addresses, 1))
                .setTertiaryEmail(getAddressAt(addresses, 2))
                .setPostal(getOrganization())
                .setWebsite(getUrl())
                .setNotes(addressBookResult.getNote())
                .setCompany(addressBookResult.getOrg())
                .setJobTitle(addressBookResult.getTitle())
                .setPrimary(true);
    }

    /**
     * Reads the result's postal address array, not its org field, and returns the first entry
     * through ListUtils.getOrNull. A null array gives null.
     */
    private String getOrganization() {
        String[] organizations = addressBookResult.getAddresses();
        return organizations != null ? (String) ListUtils.getOrNull(organizations, 0) : null;
    }

    private ArrayList getAddresses() {
        return ListUtils.mapPairs(addressBookResult.getEmails(), addressBookResult.getEmailTypes(), AddressBookResult::parseAddress);
    }

    /**
     * Joins all name parts with single spaces, so {"Ann", "Lee"} gives "Ann Lee". A null names
     * array gives null.
     */
    private String getFullName() {
        String[] names = addressBookResult.getNames();
        return names != null ? StringUtils.join(" ", names) : null;
    }

    private String getNickname() {
        String[] nicknames = addressBookResult.getNicknames();
        return nicknames != null ? (String) ListUtils.getOrNull(nicknames, 0) : null;
    }

    private ArrayList getPhones() {
        return ListUtils.mapPairs(addressBookResult.getPhoneNumbers(), addressBookResult.getPhoneTypes(), AddressBookResult::parsePhone);
    }

    /**
     * Takes the first URL only. A null or empty array gives null, which getActions treats as
     * having no URL.
     */
    private String getUrl() {
        String[] urls = addressBookResult.getURLs();
        return urls != null && urls.length > 0 ? urls[0] : null;
    }

    /**
     * The type must match exactly after lower-casing with Locale.US. "WORK" maps to WORK, but
     * "work,pref" or a null type ends up UNSPECIFIED. A null address gives null.
     */
    private static EmailAddress parseAddress(String address, String type) {
        if (address == null) {
            return null;
        }
        String typeLow = (type != null ? type : "").toLowerCase(Locale.US);
        AddressType addressType;

        switch (typeLow) {
            case "work":
                addressType = AddressType.WORK;
                break;
            case "home":
                addressType = AddressType.HOME;
                break;
            default:
                addressType = AddressType.UNSPECIFIED;
        }

        return new EmailAddress(address, addressType);
    }

    /**
     * Substring tests run in a fixed order and the first match wins. "work fax" gives FAX_WORK,
     * and any other fax label gives FAX_HOME. "home work" gives HOME because home is tested before
     * work. No match, or a null type, leaves UNSPECIFIED.
     */
    private static PhoneNumber parsePhone(String number, String type) {
        if (number == null) {
            return null;
        }
        String typeLow = (type != null ? type : "").toLowerCase(Locale.US);

        PhoneType phoneType = PhoneType.UNSPECIFIED;

        if (typeLow.contains("fax")) {
            if (typeLow.contains("work")) {
                phoneType = PhoneType.FAX_WORK;
            } else {
                phoneType = PhoneType.FAX_HOME;
            }
        } else if (typeLow.contains("home")) {
            phoneType = PhoneType.HOME;
        } else if (typeLow.contains("work")) {
            phoneType = PhoneType.WORK;
        } else if (typeLow.contains("cell")) {
            phoneType = PhoneType.MOBILE;
        } else if (typeLow.contains("pager")) {
            phoneType = PhoneType.PAGER;
        } else if (typeLow.contains("car")) {
            phoneType = PhoneType.CAR;
        }

        return new PhoneNumber(number, phoneType);
    }

    @Override
    public Action[] getActions(Context context) {
        // The order of the adds sets the order of the returned array: the contact comes first and
        // the URL last.
        ArrayList actions = new ArrayList();
        actions.add(buildContact());
        for (PhoneNumber phone : (ArrayList<PhoneNumber>) getPhones()) {
            if (!phone.isEmpty()) {
                actions.add(new DialNumberAction(phone.getNumber()));
            }
        }
        if (!TextUtils.isEmpty(getOrganization())) {
            actions.add(new OrganizationAction(getOrganization()));
        }
        for (EmailAddress address : (ArrayList<EmailAddress>) getAddresses()) {
            if (!address.isEmpty()) {
                actions.add(new ComposeEmailAction(address.getAddress()));
            }
        }

        if (!TextUtils.isEmpty(getUrl())) {
            actions.add(new OpenUrlAction(getUrl()));
        }
        return (Action[]) actions.toArray(new Action[0]);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_person_black_24dp;
    }

    @Override
    public int getTitle() {
        return R.string.title_contact;
    }

    @Override
    protected CharSequence getFullText() {
        return addressBookResult.getDisplayResult();
    }

    @Override
    public Set getSupportedModes() {
        return EnumSet.of(SearchOption.ALL);
    }

    /**
     * Falls back in steps: the joined names if non-empty, else the org field if non-null (even
     * when empty), else the full display text.
     */
    @Override
    protected CharSequence getShortText() {
        String[] names = addressBookResult.getNames();
        if (names != null) {
            String name = StringUtils.join(" ", names);
            if (StringUtils.isNotEmpty(name)) {
                return name;
            }
        }
        String org = addressBookResult.getOrg();
        if (org != null) {
            return org;
        }
        return getFullText();
    }

    @Override
    public String getTypeName() {
        return "address_book";
    }

    @Override
    public String getTypeCode() {
        return "ADDRESSBOOK";
    }
}
