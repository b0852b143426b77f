/*
 * Re-exports the library's string resource identifiers from R under names in this class, each
 * constant equal to its R entry. This lets other code name the strings through StringIds. The
 * constants fall into four runs: general UI texts and labels, then names starting with
 * apponsor_messages_response_, then apponsor_messages_exceptions_, then apponsor_exception_.
 */
package com.veldano.apponsor.client.lib;

public final class StringIds
{
    /**
     * General texts: logo descriptions, button captions, profile attribute labels, registration
     * period texts, privacy policy, unsupported country, wait and dialog texts, list row columns
     * and titles.
     */
    public static final int apponsor_logo_content_description = R.string.apponsor_logo_content_description;
    public static final int apponsor_sponsor_logo_description = R.string.apponsor_sponsor_logo_description;
    public static final int apponsor_btn_ok = R.string.apponsor_btn_ok;
    public static final int apponsor_btn_submit = R.string.apponsor_btn_submit;
    public static final int apponsor_btn_cancel = R.string.apponsor_btn_cancel;
    public static final int apponsor_btn_close = R.string.apponsor_btn_close;
    public static final int apponsor_approve = R.string.apponsor_approve;
    public static final int apponsor_default_sponsortext = R.string.apponsor_default_sponsortext;
    public static final int apponsor_sponsor_text_dummy = R.string.apponsor_sponsor_text_dummy;
    public static final int apponsor_dataset = R.string.apponsor_dataset;
    /**
     * The labels cover displayname, locale, email, carrier and model from
     * ApiConfig.profileAttributeKeys, plus sponsortext, sim_operator and emaildomain.
     */
    public static final int apponsor_profile_attribute_labels_displayname = R.string.apponsor_profile_attribute_labels_displayname;
    public static final int apponsor_profile_attribute_labels_locale = R.string.apponsor_profile_attribute_labels_locale;
    public static final int apponsor_profile_attribute_labels_email = R.string.apponsor_profile_attribute_labels_email;
    public static final int apponsor_profile_attribute_labels_sponsortext = R.string.apponsor_profile_attribute_labels_sponsortext;
    public static final int apponsor_profile_attribute_labels_carrier = R.string.apponsor_profile_attribute_labels_carrier;
    public static final int apponsor_profile_attribute_labels_sim_operator = R.string.apponsor_profile_attribute_labels_sim_operator;
    public static final int apponsor_profile_attribute_labels_emaildomain = R.string.apponsor_profile_attribute_labels_emaildomain;
    public static final int apponsor_profile_attribute_labels_model = R.string.apponsor_profile_attribute_labels_model;
    public static final int apponsor_registration_period_default = R.string.apponsor_registration_period_default;
    public static final int apponsor_registration_period_dummy = R.string.apponsor_registration_period_dummy;
    public static final int apponsor_registration_period_text = R.string.apponsor_registration_period_text;
    public static final int apponsor_registration_period_one_year = R.string.apponsor_registration_period_one_year;
    public static final int apponsor_registration_period_unlimited = R.string.apponsor_registration_period_unlimited;
    public static final int apponsor_default_privacy_policy_text = R.string.apponsor_default_privacy_policy_text;
    public static final int apponsor_privacy_policy_text_dummy = R.string.apponsor_privacy_policy_text_dummy;
    public static final int apponsor_unsupported_country_act_app_text = R.string.apponsor_unsupported_country_act_app_text;
    public static final int apponsor_unsupported_country_act_not_supported_text = R.string.apponsor_unsupported_country_act_not_supported_text;
    public static final int apponsor_unsupported_country_act_publisher_alternatives = R.string.apponsor_unsupported_country_act_publisher_alternatives;
    public static final int apponsor_home_link = R.string.apponsor_home_link;
    public static final int apponsor_wait_msg_title_dummy = R.string.apponsor_wait_msg_title_dummy;
    public static final int apponsor_wait_msg_text_dummy = R.string.apponsor_wait_msg_text_dummy;
    public static final int apponsor_privacy_policy_activity_title = R.string.apponsor_privacy_policy_activity_title;
    public static final int title_activity_unsupported_country = R.string.title_activity_unsupported_country;
    public static final int apponsor_dialogs_title_error = R.string.apponsor_dialogs_title_error;
    public static final int apponsor_dialog_progress_verify_title = R.string.apponsor_dialog_progress_verify_title;
    public static final int apponsor_dialog_progress_verify_register_message = R.string.apponsor_dialog_progress_verify_register_message;
    public static final int apponsor_dialog_progress_verify_find_sponsor_message = R.string.apponsor_dialog_progress_verify_find_sponsor_message;
    public static final int apponsor_dialog_progress_verify_state_message = R.string.apponsor_dialog_progress_verify_state_message;
    public static final int apponsor_dialog_profile_attributes_list = R.string.apponsor_dialog_profile_attributes_list;
    public static final int menu_privacy_policy = R.string.menu_privacy_policy;
    public static final int apponsor_list_row_column_attribute_name = R.string.apponsor_list_row_column_attribute_name;
    public static final int apponsor_list_row_column_attribute_value = R.string.apponsor_list_row_column_attribute_value;
    public static final int apponsor_list_row_column_attribute_diver = R.string.apponsor_list_row_column_attribute_diver;
    public static final int apponsor_title_registration = R.string.apponsor_title_registration;
    public static final int apponsor_messages_exceptions_json_profile_data_exception = R.string.apponsor_messages_exceptions_json_profile_data_exception;
    public static final int apponsor_client_lib_name = R.string.apponsor_client_lib_name;

    /**
     * Entries whose names start with apponsor_messages_response_, grouped by approve, sponsor
     * found, registration state and state.
     */
    public static final int apponsor_messages_response_approve_no = R.string.apponsor_messages_response_approve_no;
    public static final int apponsor_messages_response_approve_yes = R.string.apponsor_messages_response_approve_yes;
    public static final int apponsor_messages_response_sponsor_found = R.string.apponsor_messages_response_sponsor_found;
    public static final int apponsor_messages_response_sponsor_not_found = R.string.apponsor_messages_response_sponsor_not_found;
    public static final int apponsor_messages_response_registration_state_registered = R.string.apponsor_messages_response_registration_state_registered;
    public static final int apponsor_messages_response_registration_state_successful = R.string.apponsor_messages_response_registration_state_successful;
    public static final int apponsor_messages_response_registration_state_failed = R.string.apponsor_messages_response_registration_state_failed;
    public static final int apponsor_messages_response_registration_state_invalid = R.string.apponsor_messages_response_registration_state_invalid;
    public static final int apponsor_messages_response_state_registered = R.string.apponsor_messages_response_state_registered;
    public static final int apponsor_messages_response_state_unknown = R.string.apponsor_messages_response_state_unknown;
    public static final int apponsor_messages_response_state_blocked = R.string.apponsor_messages_response_state_blocked;
    public static final int apponsor_messages_response_state_expired = R.string.apponsor_messages_response_state_expired;

    /**
     * Entries whose names start with apponsor_messages_exceptions_, covering request, locale,
     * sponsor, app key and session cases.
     */
    public static final int apponsor_messages_exceptions_invalid_request = R.string.apponsor_messages_exceptions_invalid_request;
    public static final int apponsor_messages_exceptions_missing_client_lib_vesion = R.string.apponsor_messages_exceptions_missing_client_lib_vesion;
    public static final int apponsor_messages_exceptions_missing_locale = R.string.apponsor_messages_exceptions_missing_locale;
    public static final int apponsor_messages_exceptions_unsupported_locale = R.string.apponsor_messages_exceptions_unsupported_locale;
    public static final int apponsor_messages_exceptions_unknown_sponsor_id = R.string.apponsor_messages_exceptions_unknown_sponsor_id;
    public static final int apponsor_messages_exceptions_unknown_sponsor_profile = R.string.apponsor_messages_exceptions_unknown_sponsor_profile;
    public static final int apponsor_messages_exceptions_unknown_app_key = R.string.apponsor_messages_exceptions_unknown_app_key;
    public static final int apponsor_messages_exceptions_session_timeout = R.string.apponsor_messages_exceptions_session_timeout;
    public static final int apponsor_messages_exceptions_no_session_found = R.string.apponsor_messages_exceptions_no_session_found;
    public static final int apponsor_messages_exceptions_session_closed = R.string.apponsor_messages_exceptions_session_closed;

    /**
     * Entries whose names start with apponsor_exception_; several share wording with exception
     * classes imported by the runnables, such as no sponsor found, no active session and country
     * not allowed.
     */
    public static final int apponsor_exception_invalid_json_resobse = R.string.apponsor_exception_invalid_json_resobse;
    public static final int apponsor_exception_no_sponsor_found = R.string.apponsor_exception_no_sponsor_found;
    public static final int apponsor_exception_no_context = R.string.apponsor_exception_no_context;
    public static final int apponsor_exception_missing_configuration_attribute_publickey = R.string.apponsor_exception_missing_configuration_attribute_publickey;
    public static final int apponsor_exception_missing_configuration_attribute_appkey = R.string.apponsor_exception_missing_configuration_attribute_appkey;
    public static final int apponsor_exception_no_network_connection = R.string.apponsor_exception_no_network_connection;
    public static final int apponsor_exception_attribute_encryption = R.string.apponsor_exception_attribute_encryption;
    public static final int apponsor_exception_no_locale = R.string.apponsor_exception_no_locale;
    public static final int apponsor_exception_no_device_id = R.string.apponsor_exception_no_device_id;
    public static final int apponsor_exception_do_request = R.string.apponsor_exception_do_request;
    public static final int apponsor_exception_no_sponsor_selected = R.string.apponsor_exception_no_sponsor_selected;
    public static final int apponsor_exception_registration_not_approved = R.string.apponsor_exception_registration_not_approved;
    public static final int apponsor_exception_apponsor_manager_not_initialized = R.string.apponsor_exception_apponsor_manager_not_initialized;
    public static final int apponsor_exception_apponsor_service_not_available = R.string.apponsor_exception_apponsor_service_not_available;
    public static final int apponsor_exception_no_active_session = R.string.apponsor_exception_no_active_session;
    public static final int apponsor_exception_country_not_allowed = R.string.apponsor_exception_country_not_allowed;
    public static final int apponsor_exception_no_email_account = R.string.apponsor_exception_no_email_account;
    public static final int apponsor_exception_missing_permission = R.string.apponsor_exception_missing_permission;
    public static final int apponsor_exception_minimum_permissions = R.string.apponsor_exception_minimum_permissions;
    public static final int apponsor_exception_no_configuration = R.string.apponsor_exception_no_configuration;
    public static final int apponsor_exception_unknown_offline_state = R.string.apponsor_exception_unknown_offline_state;
}
