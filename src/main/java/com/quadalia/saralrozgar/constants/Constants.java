/*
 * Holds the app's shared fixed values in one interface. These are JSON and request key names,
 * server status codes kept as strings, menu and screen titles, small integer codes for user types,
 * document kinds and screen modes, build switches, and lists of drawable resource ids for the
 * navigation drawer and popup menus. No logic runs here except building those lists when the
 * interface is first initialized. Other classes read the fields directly. Every field in an
 * interface is implicitly public, static and final, so no field can be reassigned, though the
 * contents of each ArrayList field can still be changed through its reference.
 */
package com.quadalia.saralrozgar.constants;

import com.quadalia.saralrozgar.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * String and primitive fields set from literals are compile-time constants, so javac copies their
 * values into every class that reads them. After changing one, recompile all of its readers, or
 * they keep the old value. The Integer, Object and ArrayList fields are not inlined this way and
 * are read at run time.
 */
public interface Constants {

    /**
     * As a compile-time boolean, an if (DEBUG) block is still compiled, but the compiler may drop
     * its body when the value is false. Flipping it only takes effect in classes rebuilt
     * afterwards.
     */
    public boolean DEBUG = true;

    //TO BUILD APP FOR SEEKER
    public boolean BUILD_FOR_SEEKER = false;

    //ACCESS CHANNEL VALUE
    public String ACCESSCHANNEL_VALUE = "2";
    public String AGENT_REPORT = "Agent Report";
    /**
     * PROVIDER and SEEKER hold the same numbers, 1 and 2, that USER_TYPE_PROVIDER and
     * USER_TYPE_SEEKER hold as strings. Comparing one form with the other needs a conversion,
     * because Integer.valueOf(1).equals("1") is false.
     */
    public int PROVIDER = 1;
    public int SEEKER = 2;
    /**
     * Document kinds take these codes: RESUME 1, PHOTO 2, VOICE_RESUME 3, CERTIFICATE 4, IDPROOF
     * 5, COMP_LOGO 7, VIDEO_PPT 8, CERTIF_AWARD 9, IDDOCUMENT 10. No field in this interface takes
     * 6 for a document kind. Keep new kinds distinct from these numbers.
     */
    public int RESUME = 1;
    public int IDPROOF = 5;
    public int CERTIFICATE = 4;
    public int CERTIF_AWARD = 9;
    public int VOICE_RESUME = 3;
    public int IDDOCUMENT = 10;
    public int COMP_LOGO = 7;
    public int PHOTO = 2;
    /**
     * CHILD shares the value 2 with SEEKER and PHOTO. Plain int constants carry no type of their
     * own, so the compiler will not catch one being passed where another is meant.
     */
    public int CHILD = 2;

    /**
     * Status codes are held as strings, so they must be compared with equals rather than ==.
     * TAG_RESPONSE_STATUS_SUCCESS holds the same text as RESPONSE_CODE, and TAG_SESSION_EXPIRED
     * the same text as SESSION_EXPIRED, so either name of a pair matches the same value.
     */
    public String RESPONSE_CODE = "200";
    public String SESSION_EXPIRED = "403";
    public String INBOX = "Inbox";

    /**
     * These two fields have no modifiers written, but as interface fields they are still public,
     * static and final like the rest.
     */
    String MODE_CANDIDATE = "CANDIDATE";
    String MODE_JOB = "JOB";

    //EMAIL
    public String TAG_EMAIL_TEMPID="temt_id";

    /**
     * This is a string "2", unlike the int PHOTO of the same digit, so it only matches other
     * strings.
     */
    public String IMAGE_TYPE="2";

    /**
     * Payment outcome codes 1 and 2 are ints and coincide with other int codes here, such as
     * PROVIDER and SEEKER.
     */
    public int PAYMENT_SUCCESS = 1;
    public int PAYMENT_UNSUCCESS = 2;

    public String  SHARE_APP = "Share this App";

    public String RECHARGE = "Recharge";
    public String UPLOAD = "Upload Document";
    public String REFER = "Enter Referral Code";
    /**
     * These category names are mostly lower case but DTH is upper case. String.equals is
     * case-sensitive, so a comparison must use the exact text given here.
     */
    public String ELECTRICITY = "electricity";
    public String LANDLINE = "landline";
    public String GAS = "gas";
    public String DTH = "DTH";
    public String INSURANCE = "insurance";
    public String MOBILE = "mobile";

    /**
     * These three codes are ints, while most status codes in this interface are strings.
     * TAG_EMAIL_NOT_VERIFIED holds "415", not 202, so the two similarly named fields give
     * different values of different types.
     */
    public int INAVLID_REQUEST = 400;
    public int EMAIL_NOT_VERIFIED = 202;
    public int EMAIL_REGISTERED = 201;
    /**
     * Same text as TAG_PAYMENT, so either name yields "payment".
     */
    public String PAYMENT = "payment";
    public String RECOMMENDED_JOBS="Recommended Jobs";
    public String APPLIED_JOBS="Applied Jobs";
    public String JOBS="Jobs";
    public String BUY_PACKAGES="Buy Packages";

    public String SUBSCRIPTION_HISTORY="Subscription History";
    public  String SAVED_JOBS="Saved Jobs";

    public String CHANGE_PASSWORD ="Change Password";
    /**
     * Languages appear in three forms in this interface: display names here, locale codes in
     * LOCALE_HINDI and LOCALE_ENGLISH, and id strings in TAG_LANG_ID_FOR_HINDI and
     * TAG_LANG_ID_FOR_ENG. Code switching language must use the form the receiving side compares
     * against.
     */
    public String HINDI="Hindi";
    public String ENGLISH="English";
    public String DASH_BOARD="Dash Board";
    public String JOB_MESSENGER ="Job Messenger";
    public String MATCHING_JOBS="Matching Jobs";
    public String AUTOMATCH ="Automatch";
    public String LANGUAGE="Language";
    public String MY_SARAL_ROZGAR ="My Saral Rozgar";
    public String RATE_APP="Rate the App";
    public String LOG_OUT="Log Out";
    public String MANAGE_NOTIFICATION = "Manage Notification";
    public String UTILITIES = "Utilities";
    public int NO_OF_DAYS = 5;



    /**
     * This is a plain int code whose only meaning comes from where it is compared. It shares the
     * value 1 with PROVIDER, RESUME and HEADER.
     */
    public int DASHBOARD_SCREEN_VIEW_PROFILE = 1;
    // Saved Jobs
    public String TAG_JOB_CLICKED="clicked";
    /**
     * Same text as TAG_NOTI_SAVED_ID, "jobSavedId".
     */
    public String TAG_JOB_SAVED_ID="jobSavedId";
    public String TAG_ABOUT_DESC = "metaDesc";
    public String TAG_ABOUT_US = "aboutUs";
    public String TAG_ACCESSCODE = "accessCode";
    // Subscription history
    public String TAG_ACCOUNT_HISTORY = "Account History";
    public String TAG_ACTION_ID = "actionId";
    public String TAG_ADDEDON = "addedOn";
    /**
     * Two spellings live side by side here: TAG_ADDEDON is "addedOn" and TAG_ADDED_ON is
     * "added_on". They are different keys, so pick the one whose text matches the data being read.
     */
    public String TAG_ADDED_ON = "added_on";
    public String TAG_ADDRESS = "address";
    public String TAG_ADD_DATE = "add_date";
    public String TAG_ADMIN = "Admin";
    public String TAG_AMOUNT = "amount";
    /**
     * Same text as TAG_RESPONSElIST, so both names address the "responseList" key.
     */
    public String TAG_AGENT_REPORT_ARRAY = "responseList";
    public String TAG_ATTACHMENTFLAG = "attachmentFlag";
    public String TAG_ATTACHMENTNAME = "attachmentsName";
    public String TAG_BANKREFNO = "bankRefno";
    /**
     * Unlike most keys, this one starts with a capital letter. Key lookups by string are
     * case-sensitive, so "body" would not match it.
     */
    public String TAG_BODY = "Body";
    public String TAG_CANDIDATE_STATUS = "candidateStatus";
    public String TAG_CARD_REGISTERED = "cardRegistered";
    public String TAG_CARD_SOLD = "cardSold";
    /**
     * TAG_CCV_COUN is "ccv_count", while TAG_CCV_COUNT further down is "ccvCount". Each matches
     * only its own spelling.
     */
    public String TAG_CCV_COUN = "ccv_count";
    public String TAG_CIRCLENAME = "circleName";
    public String TAG_CITYNAME = "cityName";
    public String TAG_CONGRATULATION = "congratulation";
    public String TAG_CONTACT = "contact";
    public String TAG_CONTACT_EMAIL = "contactEmail";
    public String TAG_CONTACT_NAME = "contactName";
    public String TAG_COUNTRY = "country";
    public String TAG_COUNTRYID = "countryId";
    public String TAG_COUNTRYNAME = "countryName";
    public String TAG_COMPANY_CATEGORY = "companyCategory";
    public String TAG_COMPANY_PROFILE = "companyProfile";
    public String TAG_COMPANY_TYPE = "companyType";
    public String TAG_COMPANY_NAME = "companyName";

    /**
     * The text of each behaviour tag drops the word Provider that appears in its constant name.
     * For example, TAG_CREATE_PROFILE_PROVIDER_BEHAVIOUR holds "CreateProfileBehaviour". Match on
     * the value, not the name.
     */
    public String TAG_CREATE_PROFILE_PROVIDER_BEHAVIOUR = "CreateProfileBehaviour";
    public String TAG_CREATE_PROFILE_PERSONAL_INFO_BEHAVIOUR = "CreateProfilePersonalInfoBehaviour";
    public String TAG_CREATE_PROFILE_PROFESSIONAL_INFO_BEHAVIOUR = "CreateProfileProfessionalInfoBehaviour";
    public String TAG_CREATE_PROFILE_COMPANY_INFO_BEHAVIOUR = "CreateProfileCompanyInfoBehaviour";
    public String TAG_CREATE_PROFILE_CONTACT_INFO_BEHAVIOUR = "CreateProfileContactInfoBehaviour";

    public String TAG_VIEW_PROFILE_PROVIDER_BEHAVIOUR = "ViewProfileBehaviour";
    public String TAG_VIEW_PROFILE_PERSONAL_INFO_BEHAVIOUR = "ViewProfilePersonalInfoBehaviour";
    public String TAG_VIEW_PROFILE_PROFESSIONAL_INFO_BEHAVIOUR = "ViewProfileProfessionalInfoBehaviour";

    public String TAG_CURR_SALARY = "currentSalary";
    public String TAG_CURRENT_TIME_IN_MILLISECONDS = "CurrentTimeInMilliSeconds";
    public String TAG_CYCLE = "cycle";
    public String TAG_DELETE = "Delete";
    public String TAG_DESCRIPTION = "description";
    public String TAG_DESIGNATION = "designation";
    public String TAG_EDIT = "Edit";
    public String TAG_EDUCATION = "education";
    public String TAG_EDUCATIONTYPE = "educationType";
    public String TAG_EXPECTED_SALARY="expectedSalary";
    public String TAG_EMAIL_ID = "emailId";
    public String TAG_EMAIL_MOBILE = "emailMobile";
    /**
     * Despite sitting among key names, this holds a status code string, "415".
     */
    public String TAG_EMAIL_NOT_VERIFIED = "415";
    public String TAG_EMAIL_VERIFIED = "emailVerified";
    public String TAG_FOLDERACTION = "folderAction";
    public String TAG_FOLDERID = "folderId";
    public String TAG_FULLNAME = "fullName";
    public String TAG_GMT = "GMT";
    public String TAG_HAS_ATTACHMENT = "hasAttachment";
    public String TAG_ID = "id";
    public String TAG_INDUSTRY = "industry";
    public String TAG_INDUSTRY_ID = "industryId";
    public String TAG_INDUSTRY_TYPE = "industryType";
    public String TAG_ISSUEDATE = "issueDate";
    public String TAG_ISSUED_ON = "issuedOn";
    public String TAG_IS_SAVE_DRAFT = "isSaveDraft";
    public String TAG_IS_REFERRED = "isReferred";
    public String TAG_JOBS = "jobs";
    public String TAG_JOB_DESC = "jobDesc";
    public String TAG_JOB_DETAILS = "jobsDetails";
    public String TAG_JOB_POSTED = "jobPosted";
    public String TAG_LANGUAGENAME = "languageName";
    public String TAG_LANG_ID ="langId";
    public String TAG_LIMIT = "limit";
    public String TAG_LIST = "List";
    public String TAG_LOCATION_TYPE ="locationType";
    /**
     * TAG_FB, TAG_GOOGLEPLUS and TAG_LINKEDIN take 1, 2 and 3. They are distinct from each other
     * but not from other int codes in this interface.
     */
    public int TAG_LINKEDIN = 3;
    public String TAG_LOGO_LINK = "providerLogoLink";
    public String TAG_MAILBOX = "mailbox";
    public String TAG_MERCHANTID = "merchantId";
    /**
     * Same text as TAG_MERCHTPIN, "merchtpin".
     */
    public String TAG_MERCHANT_PIN = "merchtpin";
    public String TAG_MESSAGE = "message";
    public String TAG_MESSAGEBODY = "messageBody";
    public String TAG_MESSAGERECEIVER = "messageReceiver";
    public String TAG_MESSAGES = "messages";
    public String TAG_MESSAGETITLE = "messageTitle";
    public String TAG_PARENTMESSAGEID = "parentMessageId";
    public String TAG_RECEIVERID = "receiverId";
    public String TAG_RECEIVERTYPE = "receiverType";
    public String TAG_SENDER_USERID = "sender_user_id";
    public String TAG_MID = "mid";
    public String TAG_MIN_EXPERIENCE = "minExperience";
    public String TAG_MAX_EXPERIENCE = "maxExperience";
    public String TAG_MODE = "mode";
    public String TAG_MODIFIED_BY = "last_modified_by";
    public String TAG_MSISDN = "msisdn";
    public String TAG_NAME = "name";
    public String TAG_NDAYS = "ndays";
    public String TAG_NEW_MAILS_COUNT = "newMailsCount";
    public String TAG_NOTIFY_FREQUENCY_ID = "notifyFrequencyId";
    public String TAG_PACKAGE_ADD_DESCRIPTION = "packAddDesc";
    public String TAG_PACKAGE_CATEGORY_ID = "package_category_id";
    public String TAG_PACKAGE_CATEGORY_NAME = "package_category_name";
    public String TAG_PACKAGE_IMAGE_NAME = "packImgName";
    /**
     * Same text as TAG_PACKIMG_URL, "packImgurl".
     */
    public String TAG_PACKAGE_IMAGE_URL = "packImgurl";
    public String TAG_PACKAGE_MASTERS = "packageMasters";

    /**
     * Package keys come in camelCase and snake_case variants that are separate keys. For example,
     * "packDesc", "pack_desc", "packDescription" and "pack_desc_app" are four distinct strings.
     */
    public String TAG_PACK_NAME ="packName";
    public String TAG_PACKIMG_URL = "packImgurl";
    public String TAG_PACK_CAT = "pack_category";
    public String TAG_PACK_CAT_ID = "pack_category_id";
    public String TAG_PACK_DES = "pack_desc";
    public String TAG_PACK_DESC = "packDesc";
    public String TAG_PACK_DESCRIPTION = "packDescription";
    public String TAG_PACK_DESC_APP = "pack_desc_app";
    public String TAG_PACK_ID = "packid";
    public String TAG_PACK_IMAGE_NAME = "pack_image_name";
    public String TAG_PACK_NAM = "pack_name";


    //   operator
    public String TAG_OPERATOR_ID = "operatorid";
    /**
     * "subid" differs from TAG_SUB_ID_FOR_PAYMENT, "subId", only in the case of one letter. The
     * two are not interchangeable in a case-sensitive lookup.
     */
    public String TAG_SUB_ID = "subid";
    public String TAG_OPERATORNAME = "operatorName";
    /**
     * TAG_SUB_TPIN and TAG_SUBTPIN hold identical text, as do TAG_TRANS_TYPE and TAG_TRANSTYPE
     * just below. Each pair names one key.
     */
    public String TAG_SUB_TPIN = "subtpin";
    public String TAG_SUBTPIN = "subtpin";
    public String TAG_REF_NO = "refno";
    public String TAG_RECHARGETYPE = "rechargeType";
    public String TAG_TRANS_TYPE = "transtype";
    public String TAG_TRANSTYPE = "transtype";
    public String TAG_TID = "tid";
    public String TAG_WID = "wid";
    /**
     * This value is in reverse-domain package form rather than a key name.
     */
    public String TAG_IO_MANAGER = "org.openintents.filemanage";
    //Landline Providers
    public String TAG_LANDLINE_NUMBER = "landlineNumber";
    public String TAG_LANDLINE_PAY = "LandlineBillPay";
    public String TAG_ELECTRIC_BILL_PAY = "ElectricBillPay";
    public String TAG_GAS_BILL_PAY = "GasBillPay";
    public String TAG_INSURANCE_BILL_PAY = "InsuranceBillPay";
    /**
     * The text "201" is shared with TAG_RESPONSE_STATUS_AVAILABLE, so an equals check against
     * either name is true for the same input.
     */
    public String TAG_RESPONSE_STATUS_SQL_ERROR = "201";
    public String TAG_SUCCESS = "success";
    public String TAG_FAILED = "failed";
    public String TAG_SERVICECPMBO = "serviceCombo";
    public String TAG_VALIDITY = "validity";
    public String TAG_FEE ="fee";


    //RESPONCE CODE
    public String TAG_RESPONCECODE = "reponceCode";
    /**
     * The key text here is spelled "reponce…". Lookups succeed only with this exact text, so
     * changing the string changes which key is read.
     */
    public String TAG_RESPONCEDESCRIPTION = "reponceDescription";
    public String TAG_RESPONSE_STATUS = "responseStatus";
    public String TAG_RESPONSE_STATUS_SUCCESS = "200";
    public String TAG_RESPONSE_STATUS_AVAILABLE = "201";
    /**
     * TAG_RESPONSE_STATUS_NOT_AVAILABLE, TAG_RESPONSE_NO_DATA and TAG_RECORD_NOT_FOUND all hold
     * "202". A status of "202" matches all three names at once.
     */
    public String TAG_RESPONSE_STATUS_NOT_AVAILABLE = "202";
    public String TAG_RESPONSE_NO_DATA = "202";
    public String TAG_SESSION_EXPIRED = "403";
    public String TAG_RESPONSElIST = "responseList";
    public String TAG_RESPONSEMESSAGESlIST = "responseMessagesList";
    public String TAG_RESULT = "result";
    /**
     * "merchant_id" is a different key from TAG_MERCHANTID, which holds "merchantId".
     */
    public String TAG_MERCHANT_ID= "merchant_id";
    /**
     * TAG_BILLING_TYPE and TAG_BILLINGTYPE hold the same "billingType". TAG_BILLING_TYP holds the
     * separate key "billing_type".
     */
    public String TAG_BILLING_TYPE ="billingType";
    public String TAG_BILLINGTYPE ="billingType";
    public String TAG_BILLINGDATE ="billingDate";
    public String TAG_STATUS = "status";


    /**
     * Holds 14 drawable ids. Arrays.asList gives a fixed-size list, and copying it into a new
     * ArrayList makes the result resizable. Because the field is one static list, any add, remove
     * or set on it is seen by every reader for the rest of the process. Order is by index, so
     * inserting an icon shifts every later position.
     */
    ArrayList<Integer> DRAWER_ICONS = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_lang,
            R.drawable.icon_email, R.drawable.icon_dashboard, R.drawable.icon_job, R.drawable.icon_analytics,
            R.drawable.icon_mysaral, R.drawable.icon_rate, R.drawable.icon_about, R.drawable.icon_share, R.drawable.icon_feedback,
            R.drawable.icon_changepassword,R.drawable.document_upload_normal, R.drawable.icon_logout, R.drawable.icon_cc));
    /**
     * Five small popup icons in index order. The lists that follow are built the same way, each a
     * single resizable shared ArrayList whose positions shift if an element is inserted or
     * removed.
     */
    ArrayList<Integer> POPUP_LIST_IMAGE = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_sml_job,
            R.drawable.icon_sml_share, R.drawable.icon_sml_rate, R.drawable.icon_sml_notify, R.drawable.icon_sml_report));

    //    MANAGE JOB POSTING
    ArrayList<Integer> MANAGE_JOB_POSTING_POPUP_LIST_IMAGE = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_sml_share,
            R.drawable.icon_refresh_normal, R.drawable.icon_edit_popup, R.drawable.icon_close_popup_normal));
    //    SEARCH CANDIDATE
    ArrayList<Integer> SEARCH_CANDIDATE_POPUP_LIST_IMAGE = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_email,
            R.drawable.icon_sms, R.drawable.icon_save_search, R.drawable.icon_addtofolder));
    // RECENT JOBS POSTED,MANAGE JOB
    ArrayList<Integer> MANAGE_JOB_POPUP_LIST_IMAGE = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_sml_share,
            R.drawable.icon_refresh_normal,R.drawable.icon_close_popup_normal));
//    CANDIDATE RESPONSE
    ArrayList<Integer> CANDIDATE_RESPONSE_POPUP_LIST_IMAGE = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_email,
            R.drawable.icon_sms, R.drawable.icon_addtofolder));
    //    MANAGE JOB POSTING DRAFT
    ArrayList<Integer> MANAGE_JOB_POSTING_DRAFT_POPUP_LIST_IMAGE = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_edit_popup,
            R.drawable.icon_close_popup_normal));
    // RECENT JOB POSTED
    ArrayList<Integer> RECENT_TAB_JOB_POPUP_LIST_IMAGE = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_close_popup_normal));

    /**
     * Two icons, with edit first and delete second; index 0 and index 1 select them.
     */
    ArrayList<Integer> MANAGE_NOTIFICATION_ICON = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_edit_popup,
            R.drawable.icon_del));
    // SAVED JOB
    ArrayList<Integer> SAVE_JOB_ICON = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_del));
    /**
     * Declared as Integer, so the value is boxed and the field is not a compile-time constant.
     * Passing it where an int is expected unboxes it to 400. A switch case label cannot use it.
     */
    Integer SLEEP_TIME_400 = 400;
    // RECOMMENDED SEEKER / CANDIDATE
    ArrayList<Integer> RECOMMENDED_SEEKER_CANDIDATE_RECOMMENDED_POPUP_LIST_IMAGE = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_email,
            R.drawable.icon_sms, R.drawable.icon_addtofolder));
    /**
     * Flags 1 and 2 are distinct from each other, and 0 is not among them.
     */
    public int FLOATING_ACTION_BUTTON = 1;
    public int NO_FLOATING_ACTION_BUTTON = 2;

       /*properties start*/

    public String TAG_BUUSERID = "buUserId";
    /**
     * Unlike the TAG_ key names around it, this holds a fixed value rather than a key name.
     */
    public String BUUSERID =  "1001009";
    public String TAG_ACCESSCHANNEL = "accessChannel";
    public String TAG_AUTH_TOKEN = "authToken";
    public String TAG_AGE = "age";
    public String TAG_BUY_PACKAGE = "Buy Package";
    public String TAG_CANDIDATE_RESPONSE = "Candidate Response";
    public String TAG_CAT_LIST = "categorylisting";
    public String TAG_DBOARD_CANDIDATE_RESPONSE = "candidateResponse";
    public String TAG_CITY = "city";
    public String TAG_DATA = "data";
    public String TAG_DEVICEID = "deviceId";
    /**
     * A fixed literal, so every reader gets the same value on every device.
     */
    public String TAG_DEVICEID_VALUE = "121121121";
    public String TAG_DOB = "dob";
    public String TAG_INSERTDATA = "insertdata";
    public String TAG_EMAIL = "email";
    public int TAG_FB = 1;
    public String TAG_FB_PUBLISH_ACTIONS = "publish_actions";
    public String TAG_FOLDERMANAGER = "folderManager";
    public String TAG_FOLDERNAME = "folderName";
    public String TAG_FOLDER_MANAGEMENT = "Folder Management";
    public String TAG_GENDER = "gender";
    public String TAG_HREF = "href";
    public String TAG_REL = "rel";
    public String TAG_INFO_ID = "infoId";
    public String TAG_IS_INDIAN = "isIndian";
    public String TAG_ISSOCIAL = "isSocial";
    public String TAG_ISOVERSEAS = "isOverseas";
    public String TAG_JOB_ID = "jobId";
    public String TAG_LANGUAGE = "language";
    public String TAG_MOBILENUMBER = "mobileNumber";
    public String TAG_MMS = "mms";
    public String TAG_MOBILE_NUMBER_VERIFIED = "mobileNumberVerified";
    public String TAG_NOTIFY = "Notify";
    public String TAG_MAX_EXP = "maxExp";
    public String TAG_MIN_EXP = "minExp";
    public String TAG_MAX_SALARY = "maxSalary";
    public String TAG_MIN_SALARY = "minSalary";
    public String TAG_OLD_PASSWORD = "oldPassword";
    public String TAG_OVERSEAS_COUNTRY = "overseasCountry";
    public String TAG_OVERSEAS_LANG = "overseasLanguage";
    public String TAG_OVERSEAS_TYPE = "overseasType";
    public String TAG_PASSPORTSTATUS = "passportStatus";
    public String TAG_PASSPORT_NUMBER = "passportNumber";
    public String TAG_PASSPORT_VALIDTILL = "passportValidTill";
    public String TAG_PASSWORD = "password";
    public String TAG_PINCODE = "pinCode";
    public String TAG_POST_NEW_JOB = "Post New Job";
    public String TAG_QUALIFICATION = "qualification";
    public String TAG_REPORT = "Report";
    public int TAG_GOOGLEPLUS = 2;
    public String TAG_SEEKER_CARD_HOLDERS = "seekerCardHolders";
    public String TAG_SEARCH_CANDIDATE = "Search Candidate";

    public String TAG_POSITIONBY = "positionBy";
    public String TAG_SALARY = "Salary";
    public String TAG_SAVE_JOB = "Save Job";
    public String TAG_RATE_JOB = "Rate this Job";

    public String TAG_SAVED_SEARCH = "Saved Search";
    public String TAG_SAVEDUSERID = "savedUserId";
    public String TAG_SEEKERPROFILEINFO = "seekerProfileInfo";
    public String TAG_SEARCH_NAME = "searchName";
    public String TAG_SEARCH_DESC = "searchDesc";
    public String TAG_SHARE = "Share";
    public String TAG_SSNTOKEN = "ssnToken";
    public String TAG_SSNTYPE = "ssnType";
    public String TAG_STATE = "state";
    public String TAG_STATEID = "stateId";
    public String TAG_STATENAME = "stateName";
    public String TAG_STEP = "step";
    public String TAG_SUBJECT = "Subject";
    /**
     * These codes are kept as strings so the leading zeros survive. Integer.parseInt("0001") would
     * give 1 and lose the four-digit form, and "0000" would become 0.
     */
    public String TAG_SUCCESS_REQ_SEND = "0000";
    public String TAG_UNSUCCESS_REQ_SEND = "0001";
    public String TAG_SORT_BY = "sortBy";
    public String TAG_START_LIMIT = "startLimit";
    public String TAG_REQUESTDASTE = "requestDate";
    public String TAG_RSAKEY = "rsaKey";
    public String TAG_TEMP_REG_ID = "tempRegId";
    /**
     * Holds the standard MIME type for plain text.
     */
    public String TAG_TEXT_PLANE = "text/plain";
    public String TAG_TOKEN_STRING = "tokenString";
    public String TAG_USAGEPATTERN = "usagePattern";
    public String TAG_UPDATE_PROFILE = "update_profile";
    /**
     * Same text as TAG_USER_ID. TAG_USERTYPE and TAG_USER_TYPE also share "userType", whereas
     * TAG_USER_TYP is "user_type" and TAG_USERTYPE_UPLOAD is "upload_type".
     */
    public String TAG_USERID = "userId";
    public String TAG_USERIDNUMBER = "userIdNumber";
    public String TAG_USERIDTYPE = "userIdType";
    public String TAG_USERTYPE = "userType";
    public String TAG_USERASSISTED = "userAssisted";
    public String TAG_USER_MANAGEMENT = "User Management";
    public String TAG_VACANCIES = "vacancies";
    public String TAG_VERIFICATION = "verification";
    public String TAG_VERIFICATION_DATA = "verification_data";
    public String TAG_VIEW = "view";
    public String TAG_DOCS = "docs";
    /**
     * Same text as TAG_CONTACT, "contact".
     */
    public String TAG_CANDIDATE_CONTACT = "contact";
    public String TAG_DOCID_UPLOAD = "doc_id";
    public String TAG_USERID_UPLOAD = "user_id";
    public String TAG_USERTYPE_UPLOAD = "upload_type";
    public String TAG_REMAIN_POSTING = "remainPosting";
    public String TAG_REMAIN_PROFILES = "remainProfiles";
    public String TAG_USER_TYPE = "userType";

    /*properties end*/



    public String TAG_PAYMENT_MODE = "paymentMode";
    /**
     * TAG_PAYMENT_MODE and TAG_PAYMENTMODE both hold "paymentMode". The two fields after them are
     * values for that key, not keys.
     */
    public String TAG_PAYMENTMODE = "paymentMode";
    public String TAG_PAYMENTMODE_VALUE = "mWallet";
    public String TAG_PAYMENTMODE_VALUE_CASH = "CASH";
    public String TAG_PAYMENT = "payment";
    public String TAG_PAYMENTDETAILS = "paymentDetails";
    public String TAG_PAYMENT_CHANNEL = "paymentChannel";
    public String TAG_TOTAL_COUNT = "totalCount";
    public String TAG_TRANSACTIONID = "transactionId";

    public String TAG_INDIA_TYPE = "indiaType";
    /**
     * TAG_USER_STATUS holds "userStats" while TAG_USERSTATUS holds "userStatus". Despite the
     * near-identical names, they are different keys.
     */
    public String TAG_USER_STATUS = "userStats";
    public String TAG_USERSTATUS = "userStatus";
    /**
     * The status "401" is stored as a string, so compare it with equals.
     */
    public String TAG_ERROR_401 = "401";
    public String TAG_JOB_TYPE = "jobType";
    public String TAG_IS_VERIFIED = "isVerified";
    public String TAG_SERVICE_ID = "serviceId";
    public String TAG_JOB_DESCRIPTION = "jobDescription";
    public String TAG_TITLE = "title";
    public String TAG_QUESTIONAIRE_LIST = "questionaireList";
    public String TAG_JOB_LOCATIONS = "jobLocations";
    public String TAG_JOB_CATEGORIES= "jobCategories";
    /**
     * Same text as TAG_MAX_EXPERIENCE and TAG_PROVIDER_MAX_EXPERIENCE, "maxExperience".
     */
    public String TAG_MAX_EXPERIANCE = "maxExperience";
    public String TAG_REVIEW_ACTION = "reviewAction";

    //Job Location
    public String TAG_JOB_LOCATION_ID = "jobLocationId";
    public String TAG_JOB_LOCATION_NAME = "jobLocation";
    public String TAG_LOCATIONS = "locations";
    /**
     * CHANGES_MADE 1 and CHANGES_NOT_MADE 2 are int codes. TAG_CHANGES_MADE is the string key they
     * can be stored under.
     */
    public int CHANGES_MADE = 1;
    public int CHANGES_NOT_MADE = 2;
    public String TAG_CHANGES_MADE = "ChangesMade";

    // Email
    public String TAG_USER_ID = "userId";
    public String TAG_USER_TYP = "user_type";

    public String TAG_SRVRESPONSE = "srvResponce";
    public String TAG_ACTION_VALUE = "actionValue";
    // Salary
    public String TAG_CRN = "crn";
    public String TAG_TRANSFER_AMOUNT = "transferAmount";
    public String TAG_CURRENCY = "currency";
    public String TAG_SUB_COMMENT = "subComment";
    // Get Salary Detail
    public String TAG_BILLING_TYP = "billing_type";
    public String TAG_MOBILE = "mobile";
    public String TAG_TOTAL_AMOUNT = "totalAmount";

    /**
     * Seeker and provider types are strings, but retailer is an int. A check across all three must
     * convert one side. For example, String.valueOf(USER_TYPE_RETAILER) gives "6".
     */
    public String USER_TYPE_SEEKER = "2";
    public String USER_TYPE_PROVIDER = "1";
    public int USER_TYPE_RETAILER = 6;

    //JOB SEARCH
    public String TAG_JOB_SEARCH_CATEGORY = "jobCategories";
    /**
     * TAG_JOB_SEARCH_CATEGORY, TAG_JOB_SEARCH_LOCATION, TAG_JOB_SEARCH_JOBS and TAG_SEARCH_JOB_ID
     * repeat the text of TAG_JOB_CATEGORIES, TAG_JOB_LOCATIONS, TAG_JOBS and TAG_JOB_ID.
     */
    public String TAG_JOB_SEARCH_LOCATION = "jobLocations";
    public String TAG_JOB_SEARCH_JOBS = "jobs";
    public String TAG_SEARCH_JOB_ID = "jobId";
    /**
     * The value is spelled "serach_obj". Readers and writers of this key must use the same field
     * so the text matches.
     */
    public String SEARCH_PARAM = "serach_obj";
    public String SEARCH_RESPONSE = "response";
    public String SEARCH_MODE = "search_mode";
    public String SEARCH_CATEGORY = "category";
    public String SEARCH_LOCATION = "location";
    /**
     * Limits are strings. Numeric use needs parsing, for example Integer.parseInt(SEARCH_LIMIT)
     * gives 50 and Integer.parseInt(SEARCH_LIMIT_NEW) gives 200.
     */
    public String SEARCH_LIMIT = "50";
    public String SEARCH_LIMIT_NEW = "200";

    public int VIDEO_PPT = 8;

    public String TAG_USER_NAME = "userName";
    public String TAG_JOB_LOCATION = "jobLocation";
    /**
     * Despite the TAG_ prefix, this holds a fixed digit string rather than a key name.
     */
    public String TAG_PARENT_MOBILE_NO = "1678900052";
    public String TAG_CURRENT_DESIGNATION = "currentDesignation";
    public String TAG_CURRENT_LOCATION_CITY = "currentLocationCity";
    public String TAG_COMPANY_INDUSTRY = "companyIndustry";
    public String TAG_CURRENTEMPLOYER ="currentEmployer";
    public String TAG_TOTALEXP = "totalExp";
    public String TAG_NAME_OF_COMPANY = "companyName";
    public String TAG_CONTACT_NUMBER = "contactNumber";
    public String TAG_PREFERRED_LOCATION = "preferredLocation";
    public String TAG_EDUCATION_ID = "educationId";

    public String TAG_USER_REGISTRATION_ID = "userRegistrationId";

    /**
     * HEADER 1 and NAV_HEADER 0 are int codes, distinct from each other.
     */
    public int HEADER = 1;
    public int NAV_HEADER = 0;
    /**
     * Typed as Object, so these are not compile-time constants. They cannot be switch labels, must
     * be compared with equals, and need toString or a cast where a String is required.
     */
    public Object TAG_BU = "BU";
    public Object TAG_SUB = "SUB";
    public Object TAG_C = "C";
    public Object TAG_M = "M";



    public String CORPORATE_ID = "corporateId";
    /**
     * SEEKER_CARD_HOLDER and CARD_REGISTERED hold the same text as TAG_SEEKER_CARD_HOLDERS and
     * TAG_CARD_REGISTERED.
     */
    public String SEEKER_CARD_HOLDER = "seekerCardHolders";
    public String CARD_REGISTERED = "cardRegistered";
    public String BENEFUSER_ID = "benefuserId";

    public int EDIT_PROFILE_MODE = 1;
    public int NON_EDIT_PROFILE_MODE = 2;

    /**
     * "cash" differs in case from TAG_PAYMENTMODE_VALUE_CASH, "CASH". equals sees them as
     * different, while equalsIgnoreCase treats them as equal.
     */
    public String CASH = "cash";

    public String TAG_TAP_TO_PAY = "tap to pay";

    /**
     * A string "1", so it matches only string values.
     */
    public String PACKAGE_BOUGHT = "1";

    //Seeker Lite  Code Start..
    public static final String SHARE_PREFERENCES_SARAL_ROZGAR = "spTokenString";
    /**
     * static final is written out here, but interface fields have those modifiers anyway. These
     * fields behave exactly like the others.
     */
    public static final String SHARE_PREFERENCES_LAST_LOGIN = "spLastLogin";
    public static final String CONTACT_US = "Call Customer Care";
    /**
     * Holds the standard MIME type for an email message. TAG_ANDROID_EMAIL and TAG_GMAIL below are
     * partial package-name fragments rather than full names.
     */
    public String TAG_MESSAGE_RFC = "message/rfc822";
    public String TAG_ANDROID_EMAIL = "android.email";
    public String TAG_GMAIL = "android.gm";

    public String TAG_VIEWED_PROFILE = "viewedProfile";
    public String TAG_VIEWED_PROFILES = "viewedProfiles";
    public String TAG_VIEWED_PROFILE_TOTAL_VIEW_COUNT = "totalViewCount";
    public String TAG_VIEWED_PROFILE_VIEW_MONTHLY_COUNT = "viewMonthlyCounts";
    public String TAG_VIEWED_PROFILE_MONTH = "month";
    public String TAG_VIEWED_PROFILE_COUNT = "viewCount";
    public String TAG_VIEWED_PROFILE_DATA = "viewData";
    public String TAG_VIEWED_PROFILE_MAP = "map";
    /**
     * "id" is also the text of TAG_ID and TAG_JOB_MESSENGER_ID.
     */
    public String TAG_VIEWED_PROFILE_ID = "id";
    public String TAG_VIEWED_PROFILE_PROVIDER_ID = "providerProfileId";
    public String TAG_VIEWED_PROFILE_PROVIDER_LOGO = "providerLogo";
    public String TAG_VIEWED_PROFILE_PROVIDER_LOCATION = "providerLocation";
    public String TAG_VIEWED_PROFILE_COMPANY_NAME = "companyName";
    public String TAG_VIEWED_PROFILE_DATE = "viewDate";
    public String TAG_VIEWED_PROFILE_STATUS = "viewStatus";
    public String TAG_VIEWED_PROFILE_NOTIFY_STATUS = "notifyStatus";
    public String TAG_VIEWED_PROFILE_DOWNLOAD_STATUS = "downloadStatus";
    public String TAG_VIEWED_PROFILE_SEEKER_ID = "seekerProfileId";
    //seeker lite  code end..

    public String TAG_ROLE = "role";
    /**
     * Roles mix word values, "provider" and "seeker", with digit strings, "15" and "17". A role
     * check must compare against the exact form used for that role.
     */
    public String TAG_ROLES = "roles";
    public String TAG_ROLETYPE_PROVIDER = "provider";
    public String TAG_ROLETYPE_MERCHANT = "15";
    public String TAG_ROLETYPE_CUSTOMER = "17";
    public String TAG_ROLETYPE_SEEKER = "seeker";
    public String TAG_LANG_ID_FOR_HINDI = "1";
    public String TAG_LANG_ID_FOR_ENG = "2";
    /**
     * Being a compile-time false, code guarded by this flag is compiled but never runs until the
     * value is changed and the readers are recompiled.
     */
    public boolean ENABLE_SPRINT3 = false; //Enables code related to sprint 3
    public String BTN_CASH_POSTPAID = "Cash_Postpaid";
    public String MOBILE_POSTPAID = "MobilePostpaid";

    /**
     * This field and the next two, like TAG_FACEBOOK further down, hold full Android package
     * names. TAG_TWITTER and TAG_WHATSAPP hold single words instead, so an exact package-name
     * comparison cannot match those two.
     */
    public String TAG_FB_MESSANGER = "com.facebook.orca";
    public String TAG_LINKEDLIN = "com.linkedin.android";
    public String TAG_GOOGLE_PLUS = "com.google.android.apps.plus";
    public String TAG_TWITTER = "twitter";
    public String TAG_WHATSAPP = "whatsapp";
    public String TAG_APPLIED_JOB_DATA = "appliedJobData";
    public String TAG_CANDIDATE_IMAGE = "profileImage";
    public String TAG_PROVIDER_PROFILE_INFO = "providerProfileInfo";
    public String TAG_PACK_ID_FOR_PAYMENT = "packId";
    public String TAG_SUB_ID_FOR_PAYMENT = "subId";
    public String TAG_CONTACTEDPROFILE_STRING = "contactedProfile";
    public String TAG_BILLER_TYPE = "billerType";

    /**
     * "Response" differs in case from SEARCH_RESPONSE, "response", so the two do not match under
     * equals.
     */
    public String RESPONSE = "Response";
    public String TAG_FACEBOOK = "com.facebook.katana";
    public String TAG_JOBS_MESSENGER_ARRAY = "messengers";
    public String TAG_JOB_MESSENGER_ID = "id";
    public String SERIALIZABLE_COUNTRY_LIST = "serializeCountryList";
    public String TAG_RETURNURL = "returnUrl";
    /**
     * The value is spelled "cancleUrl". Lookups must use this exact text.
     */
    public String TAG_CANCELURL = "cancleUrl";
    public String TAG_AUTO_MATCH =  "autoMatch";

    /**
     * Standard two-letter language codes that can be passed to java.util.Locale, for example new
     * Locale(LOCALE_HINDI).
     */
    public String LOCALE_HINDI = "hi";
    public String LOCALE_ENGLISH = "en";
    public String TAG_BILLPAYFEE_SUCEESS = "Do_You_Want_To_proceed";

    public String TAG_JOB_CATEGORY_ID = "jobCategoryId";
    public String TAG_JOB_CATEGORY_NAME = "jobCategoryName";

    /**
     * Label prefixes ending in a colon and a space, so concatenation reads naturally. For example,
     * TEMP_ID + "12" gives "ID: 12".
     */
    public String TEMP_TYPE = "Type: ";
    public String TEMP_ID = "ID: ";
    public String TEMP_NAME = "Name: ";
    public String TEMP_SUBJECT = "Subject: ";
    public String TEMP_USED_BY = "Used By: ";
    public String TEMP_BODY = "Body: ";

    public String TAG_POSTED_ON = "postedOn";

    public String PMID_FOR_SEEKER_RECHARGE = "YOUR_PMID";
    public String MERCHANT_TPIN_FOR_SEEKER = "YOUR_MERCHANT_TPIN";
    public String PID_FOR_SEEKER_RECHARGE = "YOUR_PID";
    /**
     * Both fields hold identical address text, so either yields the same page.
     */
    public String URL_FOR_APP = "https://play.google.com/store/apps/details?id=saralrozgar.quadalia.com.saralrozgar&hl=en";
    public String URL_FOR_BROWER = "https://play.google.com/store/apps/details?id=saralrozgar.quadalia.com.saralrozgar&hl=en";

    public String MSG_SESSION_EXPIRED = "Session Expired.";
    public String TAG_PROGRESS_MSG = "Please wait, loading...";
    /**
     * TAG_SEEKER_ANALYTICS_EXPERIENCE shares "experience" with TAG_JOB_EXPERIENCE, and
     * TAG_SEEKER_ANALYTICS_MAX_SALARY shares "maxSalary" with TAG_MAX_SALARY.
     */
    public String TAG_SEEKER_ANALYTICS_EXPERIENCE = "experience";
    public String TAG_SEEKER_ANALYTICS_MAX_SALARY = "maxSalary";

    public String ABOUT_US = "About Us";
    public String FEEDBACK = "Feedback";
    /**
     * Same text as TAG_TOKEN_STRING, "tokenString". This is not the value of
     * SHARE_PREFERENCES_SARAL_ROZGAR, which is "spTokenString".
     */
    public String TOKEN_STRING = "tokenString";
    public String TAG_USER = "user";
    public String TAG_IMAGE_PATH = "imagePath";
    public String TAG_PID = "pid";
    public String TAG_JOB_COUNT_LOCATION_NAME = "jobLocationName";
    public String TAG_FREQUENCY = "frequency";
    public String TAG_CHANNEL = "channel";
    /**
     * Same text as TAG_STATUS, "status".
     */
    public String TAG_PROVIDER_STATUS = "status";
    /**
     * Same text as TAG_JOB_CATEGORY_ID, "jobCategoryId".
     */
    public String TAG_JOBCATEGORYID = "jobCategoryId";
    public String TAG_JOB_COUNT = "jobCount";
    public String TAG_NOTIFICATION_COUNT = "notificationCount";
    public String TAG_CURRENTSTATE= "currentState";
    /**
     * The value is spelled "profileStrngth". Any reader must use this exact text.
     */
    public String TAG_PROFILE_STRENGTH= "profileStrngth";

    public String TAG_VALIDITDATE = "validityDate";

    public String TAG_SEEKER_PROF_UPLOAD_INFO = "seekerProfileUploadInfoList";

    public String TAG_AGENT_REPORT_DATE= "date";
    public String TAG_RESPONSE_STRING = "responseString";

    public String TAG_SEEKER_ANALYTICS = "analytics";

    public String TAG_USERINFO = "userInfo";
    public String TAG_LAST_EXECUTE = "lastExecute";
    public String TAG_LAST_LOGIN_TIME = "lastLoginTime";
    public String TAG_SUBSCRIBER_MSISDN = "subscriberMsisdn";
    public String TAG_ACTION_DESCRIPTION  = "actionDescription";
    public String TAG_LOGIN_USER = "loginUser";

    public String TAG_MERCHANT_TOKEN = "merchantToken";
    public String TAG_SOCIAL_MEDIA_LIST = "socialMediaList";
    public String TAG_PROVIDER_SOCIAL_MEDIA_LIST = "providerSocialMediaList";
    public String TAG_SOCIAL_MEDIA_ID = "socialMediaId";
    public String TAG_SOCIAL_MEDIA_URL = "socialMediaURL";

    public String TAG_APPLY_DATE = "apply_date";
    public String TAG_MATCHING_APPLIED_JOB = "matchingAppliedJob";


    /**
     * TAG_REDIRECT_FROM and REDIRECT_FROM hold identical text.
     */
    public String TAG_REDIRECT_FROM = "redirect_from";
    public String REDIRECT_FROM = "redirect_from";

    public String TAG_RECORD_NOT_FOUND = "202";

    public String TAG_APPLY_ID = "applyId";
    /**
     * "job_id" is a different key from TAG_JOB_ID and TAG_APPLY_JOB_ID's neighbours that use
     * "jobId".
     */
    public String TAG_APPLY_JOB_ID = "job_id";
    /**
     * The int flag value shares its spelling with the string key TAG_IS_SAVE_DRAFT, "isSaveDraft".
     * The field is a number 1, not that key.
     */
    public int isSaveDraft = 1;


    //job alert notification_time
    public String TAG_NOTI_FREQ_ID = "notifyFrequencyId";
    /**
     * TAG_NOTI_FREQ_ID and TAG_NOTI_SAVED_ID repeat TAG_NOTIFY_FREQUENCY_ID and TAG_JOB_SAVED_ID.
     * TAG_NOTIFICATION_ARRAY repeats TAG_JOBS.
     */
    public String TAG_NOTI_SAVED_ID = "jobSavedId";
    public String TAG_NOTIFICATION_ARRAY = "jobs";

    /**
     * The TAG_PROVIDER_ keys in this block repeat text found elsewhere in this interface, for
     * example "jobId", "minSalary" and "totalCount". Either name reads the same key.
     */
    public String TAG_PROVIDER_JOB_ID = "jobId";
    public String TAG_PROVIDER_PROFILE_ID = "providerProfileId";
    public String TAG_PROVIDER_AUTOMATCH = "autoMatch";
    public String TAG_PROVIDER_MIN_EXPERIENCE = "minExperience";
    public String TAG_PROVIDER_MAX_EXPERIENCE = "maxExperience";
    public String TAG_PROVIDER_MIN_SALARY = "minSalary";
    public String TAG_PROVIDER_MAX_SALARY = "maxSalary";
    public String TAG_PROVIDER_PREFERREDLOCATION = "preferredLocation";
    public String TAG_PROVIDER_JOB_CATEGORY = "providerJobCategory";
    public String TAG_PROVIDER_POSTED_ON = "postedOn";
    public String TAG_PROVIDER_EDUCATION = "education";
    public String TAG_PROVIDER_JOB_CATEGORYS = "jobCategory";
    public String TAG_PROVIDER_TOTAL_COUNT = "totalCount";
    public String TAG_PROVIDER_FULL_NAME = "fullName";

    /**
     * TAG_JOB_RESPONSE and TAG_PROVIDER_JOB_RESPONSE hold the same "jobResponse".
     */
    public String TAG_JOB_RESPONSE = "jobResponse";
    public String TAG_PROVIDER_JOB_RESPONSE = "jobResponse";

    // Analytics Job Applied By People and Profile Closest To This Job
    public String TAG_PEOPLE_APPLIED_SAME_JOB = "peopleAppliedSameJob";
    public String TAG_APPLY_MODE = "apply_mode";
    /**
     * The value is spelled "profileClosetoThisJob".
     */
    public String TAG_PROFILE_CLOSE_TO_JOB = "profileClosetoThisJob";

    // Analytics Recruiter Contacted
    public String TAG_RECRUITERS_CONTACTED = "recuitersContatced";
    /**
     * The value "contactDate" is the key read through this field.
     */
    public String TAG_CONTACTDATE_PROFILE_DATE = "contactDate";

    // Analytics Recommended for Jobs and Recommended Seekers
    public String TAG_RECOMMENDED_JOB = "recommendedJob";
    /**
     * "recommendedJob" and "recommendedJobs" differ only by the final letter, and each matches
     * only its own spelling.
     */
    public String TAG_RECOMMENDED_JOBS = "recommendedJobs";
    public String TAG_RECOMMENDED_SEEKERS = "recommendedSeekers";
    public String TAG_JOB_RATING = "jobRating";

    // Favorite Jobs
    public String TAG_SAVED_JOBS_ARRAY = "jobs";
    /**
     * "last_modified_on" and "last_modified" are separate keys. Each lookup must use the one the
     * data carries.
     */
    public String TAG_LAST_MODIFIED_ON = "last_modified_on";
    public String TAG_LAST_MODIFIED = "last_modified";
    public String TAG_JOB_ACTION = "jobAction";

    /**
     * "vacancy" here differs from TAG_VACANCIES, "vacancies".
     */
    public String TAG_VACANCY = "vacancy";
    public String TAG_JOB_END_DATE = "jobEndDate";
    public String TAG_UPLOADSTATUS = "uploadStatus";
    /**
     * TYPE_EMAIL 1 and TYPE_PHONE 2 are distinct from each other but share values with other int
     * codes here.
     */
    public int TYPE_EMAIL = 1;
    public int TYPE_PHONE = 2;

    // FOR SMS RECEIVED AND SEND AND NEW FORM
    public String SMS_RECEIVER_NUMBER = "sms_receiver_number";

    //Image Uploading
    public String TAG_UPLOADTYPE = "uploadType";
    /**
     * Upload keys are camelCase, unlike the snake_case upload keys TAG_DOCID_UPLOAD and
     * TAG_USERID_UPLOAD. TAG_PROVIDER_JOB_LOCATION repeats "jobLocation".
     */
    public String TAG_UPLOADPATH = "uploadPath";
    public String TAG_UPLOADON = "uploadedOn";
    public String TAG_PROVIDER_JOB_LOCATION = "jobLocation";

    // Applied Jobs Messenger
    public String TAG_APPLIED_JOBS = "appliedJobs";
    /**
     * The array key is "jobsResponsesList", while TAG_APPLIED_JOBS names the enclosing
     * "appliedJobs".
     */
    public String TAG_APPLIED_JOBS_ARRAY = "jobsResponsesList";

    // JOB DESCRIPTION
    public String TAG_QUESTION = "questionText";
    /**
     * The question list key here is "jobQuestionaireList", distinct from TAG_QUESTIONAIRE_LIST,
     * "questionaireList".
     */
    public String TAG_JOB_QUESTIONAIRE_LIST = "jobQuestionaireList";
    public String TAG_ANSWER_OPTION = "answerOption";

    /**
     * "actionValues" is a separate key from TAG_ACTION_VALUE, "actionValue".
     */
    public String TAG_ACTION_VALUES = "actionValues";
    public String TAG_JOBS_IDS = "jobIds";
    public String TAG_JOB_CATEGORY = "jobCategory";

    /**
     * Latitude and longitude keys, read as a pair.
     */
    public String TAG_VIEWED_PROFILE_LATITUDE = "addressLat";
    public String TAG_VIEWED_PROFILE_LONGITUDE = "addressLong";

    public String TAG_VIEW_DETAILS = "viewDetails";
    public String TAG_VIEW_DETAILS_LINK = "viewDetailsLink";
    /**
     * Same text as TAG_MERCHANT_PIN. TAG_CCV_COUNT, "ccvCount", differs from TAG_CCV_COUN,
     * "ccv_count".
     */
    public String TAG_MERCHTPIN = "merchtpin";
    public String TAG_VERIFICATIONAVAILABLE = "verificationavailable";
    public String TAG_CCV_COUNT = "ccvCount";

    /**
     * "jobPostingCount" differs from TAG_JOB_POSTING_COUN, "job_posting_count". TAG_JOB_EXPERIENCE
     * repeats "experience".
     */
    public String TAG_JOB_POSTING_COUNT = "jobPostingCount";
    public String TAG_JOB_POST_DATE = "jobPostDate";
    public String TAG_JOB_EXPERIENCE = "experience";
    public String TAG_JOB_STATUS = "jobStatus";

    public String ANALYTICS = "Analytics";
    public String TAG_MANAGE_JOB_POSTING = "Manage Job Posting";

    /**
     * These snake_case count keys sit apart from the camelCase count keys elsewhere. For example,
     * "job_posting_count" does not match "jobPostingCount".
     */
    public String TAG_SUB_USER_COUNNT = "sub_user_count";
    public String TAG_JOB_POSTING_COUN = "job_posting_count";

    /**
     * Count keys in snake_case. The two strings after them are display titles, not keys.
     */
    public String TAG_OBD_COUNT = "obd_count";
    public String TAG_SMS_COUNT = "sms_count";
    public String ORDER_SCRATCH = "Order Scratch Card";
    public String SALE_SCRATCH_CARD = "Sale Scratch Card";

    /**
     * Same text as TAG_VIEWED_PROFILE_VIEW_MONTHLY_COUNT, "viewMonthlyCounts".
     */
    public String TAG_VIEW_MONTHPROFILE = "viewMonthlyCounts";

}
