/*
 * Builds the address form for each shipping type and converts values between the server's address
 * map and the form. fieldsFor and resellFields return flat AddrField arrays used for data
 * conversion. groupsFor and defaultGroups return FormGroup lists for display, and each group
 * becomes one AddressInfoItemView row. After loading, remapKeys copies each server value from a
 * field's hint key onto its form key; when submitting, buildPayload and toPayload go the other way
 * and check required fields. Flat arrays and groups are declared separately, so a field changed in
 * one must be changed in the other to keep display and submission in step.
 */
package com.lorsalin.shop.address;

import android.text.InputType;

import com.idyyg.tokohemat.R;
import com.util.TextInputUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressFormFactory {
	
	/**
	 * Static map from key to field, filled once at class load with just the name field.
	 */
	private static Map<String, AddrField> fieldMap = new HashMap<String, AddrField>();

	static {
		fieldMap.put("name", new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true));
	}
	
	/**
	 * Builds a new array on each call, so callers may change it. The shipping type picks the field
	 * set: for example, type 4 yields only an email field and type 2 only a qq field.
	 */
	public static AddrField[] fieldsFor(int shippingType) {
		AddrField[] fields = null;
		switch (shippingType) {
		case 1:
			fields = new AddrField[] {
				new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true),
				new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true, "number")
			};
			break;
			
		case 2:
			fields = new AddrField[] { 
				new AddrField("qq", R.string.qq_number, InputType.TYPE_CLASS_PHONE, true, "number")
			};
			break;
			
		case 5:
			fields = new AddrField[] {
				new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true),
				new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true),
				new AddrField("gojek", R.string.gojek_account, InputType.TYPE_CLASS_TEXT, true)
			};
			break;
			
		case 3:
			fields = new AddrField[] {
				new AddrField("id", R.string.id, InputType.TYPE_CLASS_NUMBER, true, "number")
			};
			break;
			
		case 6:
			fields = new AddrField[] {
					new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true),
					new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true),
					new AddrField("electricity_bill", R.string.electric_number, InputType.TYPE_CLASS_TEXT, true)
			};
			break;
		
		case 4:
			fields = new AddrField[] {
				new AddrField("email", R.string.email_information, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, true)
			};
			break;
			
		// Reached for 0 and for any type not listed above, giving name, phone and a free-text
		// address, so fieldsFor never returns null.
		default:
			fields = new AddrField[] {
				new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true),
				new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true),
				new AddrField("address", R.string.receiver_address_detail, InputType.TYPE_CLASS_TEXT, true)
			};
			break;
		}
		return fields;
	}
	
	/**
	 * Field set for resell orders, used instead of fieldsFor whenever the resell flag is set,
	 * whatever the shipping type. The first two fields keep the name and phone form keys, while
	 * the three bank fields use their resell_ keys as form keys.
	 */
	public static AddrField[] resellFields() {
		AddrField[] fields = new AddrField[] {
				new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true, "resell_name"),
				new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true, "resell_phone"),
				new AddrField("resell_bank", R.string.resell_bank, InputType.TYPE_CLASS_TEXT, false),
				new AddrField("resell_cabang", R.string.resell_cabang, InputType.TYPE_CLASS_TEXT, false),
				new AddrField("resell_rekening", R.string.resell_rekening, InputType.TYPE_CLASS_TEXT, false),
		};
		
		return fields;
	}
	
	/**
	 * Lists every group the form can show, seven in all, independent of shipping type. The bank
	 * group is the only one holding several fields, so its row carries three inputs.
	 */
	public static List<FormGroup> defaultGroups() {
		List<FormGroup> groups = new ArrayList<>();
		
		groups.add(new FormGroup(R.drawable.ic_name, R.string.user_name, 
				new AddrField[]{new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true, "resell_name", false)}));
		groups.add(new FormGroup(R.drawable.ic_phone_2, R.string.address_phone, 
				new AddrField[]{new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true, "resell_phone", false)}));
		groups.add(new FormGroup(R.drawable.ic_address_2, R.string.receiver_address_detail, 
				new AddrField[]{new AddrField("address", R.string.receiver_address_detail, InputType.TYPE_CLASS_TEXT, true, false)}));
		groups.add(new FormGroup(R.drawable.ic_gojek, R.string.gojek_account, 
				new AddrField[]{new AddrField("gojek", R.string.gojek_account, InputType.TYPE_CLASS_TEXT, true, false)}));
		groups.add(new FormGroup(R.drawable.ic_electric, R.string.electric_number, 
				new AddrField[]{new AddrField("electricity_bill", R.string.electric_number, InputType.TYPE_CLASS_TEXT, true, false)}));
		groups.add(new FormGroup(R.drawable.ic_bank, R.string.bank_information, 
				new AddrField[]{
						new AddrField("resell_bank", R.string.resell_bank, InputType.TYPE_CLASS_TEXT, false, false),
						new AddrField("resell_cabang", R.string.resell_cabang, InputType.TYPE_CLASS_TEXT, false, false),
						new AddrField("resell_rekening", R.string.resell_rekening, InputType.TYPE_CLASS_TEXT, false, false)
				}));
		groups.add(new FormGroup(R.drawable.ic_email, R.string.email_information, 
				new AddrField[]{new AddrField("email", R.string.email_information, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, true, false)}));
		return groups;
	}
	
	/**
	 * A resell order returns right after adding name, phone and the three-field bank group, so
	 * shippingType is ignored. Otherwise each case picks the same field keys as fieldsFor does for
	 * that type, with default covering type 0 and unknown types. Each call builds a new list.
	 */
	public static List<FormGroup> groupsFor(int shippingType, boolean isResell) {
		List<FormGroup> groups = new ArrayList<>();
		if (isResell) {
			groups.add(new FormGroup(R.drawable.ic_name, R.string.user_name, 
					new AddrField[]{new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true, "resell_name")}));
			groups.add(new FormGroup(R.drawable.ic_phone_2, R.string.address_phone, 
					new AddrField[]{new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true, "resell_phone")}));
			groups.add(new FormGroup(R.drawable.ic_bank, R.string.bank_information, 
					new AddrField[]{
							new AddrField("resell_bank", R.string.resell_bank, InputType.TYPE_CLASS_TEXT, false),
							new AddrField("resell_cabang", R.string.resell_cabang, InputType.TYPE_CLASS_TEXT, false),
							new AddrField("resell_rekening", R.string.resell_rekening, InputType.TYPE_CLASS_TEXT, false)}));
			return groups;
		} 
		
		switch (shippingType) {
		case 1:
			groups.add(new FormGroup(R.drawable.ic_name, R.string.user_name, 
					new AddrField[]{new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true, "resell_name")}));
			groups.add(new FormGroup(R.drawable.ic_phone_2, R.string.address_phone, 
					new AddrField[]{new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true, "number")}));
			return groups;
			
		case 2:
			groups.add(new FormGroup(R.drawable.ic_qq, R.string.qq_number, 
					new AddrField[]{new AddrField("qq", R.string.qq_number, InputType.TYPE_CLASS_PHONE, true, "number")}));
			return groups;
			
		case 5:
			groups.add(new FormGroup(R.drawable.ic_name, R.string.user_name, 
					new AddrField[]{new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true)}));
			groups.add(new FormGroup(R.drawable.ic_phone_2, R.string.address_phone, 
					new AddrField[]{new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true)}));
			groups.add(new FormGroup(R.drawable.ic_gojek, R.string.gojek_account, 
					new AddrField[]{new AddrField("gojek", R.string.gojek_account, InputType.TYPE_CLASS_TEXT, true)}));
			return groups;
			
		case 3:
			groups.add(new FormGroup(R.drawable.ic_name, R.string.id, 
					new AddrField[]{new AddrField("id", R.string.id, InputType.TYPE_CLASS_NUMBER, false, "number")}));
			return groups;
			
		case 6:
			groups.add(new FormGroup(R.drawable.ic_name, R.string.user_name, 
					new AddrField[]{new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true)}));
			groups.add(new FormGroup(R.drawable.ic_phone_2, R.string.address_phone, 
					new AddrField[]{new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true)}));
			groups.add(new FormGroup(R.drawable.ic_electric, R.string.electric_number, 
					new AddrField[]{new AddrField("electricity_bill", R.string.electric_number, InputType.TYPE_CLASS_TEXT, true)}));
			return groups;
		
		case 4:
			groups.add(new FormGroup(R.drawable.ic_email, R.string.email_information, 
					new AddrField[]{new AddrField("email", R.string.email_information, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, true)}));
			return groups;
			
		default:
			groups.add(new FormGroup(R.drawable.ic_name, R.string.user_name, 
					new AddrField[]{new AddrField("name", R.string.user_name, InputType.TYPE_CLASS_TEXT, true)}));
			groups.add(new FormGroup(R.drawable.ic_phone_2, R.string.address_phone, 
					new AddrField[]{new AddrField("phone", R.string.address_phone, InputType.TYPE_CLASS_PHONE, true)}));
			groups.add(new FormGroup(R.drawable.ic_address_2, R.string.receiver_address_detail, 
					new AddrField[]{new AddrField("address", R.string.receiver_address_detail, InputType.TYPE_CLASS_TEXT, true)}));
			return groups;
		}
	}
	
	// copies values stored under the server-side keys onto the form keys
	public static Map<String, Object> remapKeys(Map<String, Object> addrMap, int shippingType, boolean isResell) {
		if (addrMap != null) {
			// Picks the same field set that buildPayload uses, so a value loaded here and later
			// submitted goes back out under the same hint key.
			AddrField[] fields = isResell? resellFields() : fieldsFor(shippingType);
			for (AddrField field : fields) {
				// Server keys are read from field.hint and a null value leaves any existing form
				// key untouched. The hint entry is not removed, and the map is changed in place
				// and also returned; a null map comes back as null.
				Object value = addrMap.get(field.hint);
				if (value != null) {
					addrMap.put(field.key, value);
				}
			}
		}
		return addrMap;
	}
	
	/**
	 * Chooses fields by the resell flag first and the shipping type second, exactly as remapKeys
	 * does, then leaves validation and key translation to toPayload.
	 */
	public static Map<String, Object> buildPayload(Map<String, Object> addrMap, int shippingType, boolean isResell) {
		AddrField[] fields = isResell? resellFields() : fieldsFor(shippingType);
		return toPayload(addrMap, fields, shippingType, isResell);
	}
	
	// returns null when a required field is missing or empty
	public static Map<String, Object> toPayload(Map<String, Object> addrMap, AddrField[] fields, int shippingType, boolean isResell) {
		// Once fields is non-null, addrMap must not be null, since every field is looked up in it.
		if (fields == null) {
			return null;
		}
		
		Map<String, Object> resMap = new HashMap<>();
		for (AddrField field : fields) {
			Object value = addrMap.get(field.key);
			// Only required fields are checked. A null value, or a String that
			// TextInputUtil.isTextEmpty reports empty, rejects the whole payload; non-String
			// values such as numbers pass as they are.
			if (field.required) {
				if (value == null) {
					return null;
				}
				if (value instanceof String) {
					String s = (String) value;
					if (TextInputUtil.isTextEmpty(s)) {
						return null;
					}
				}
			}
			// Output is keyed by hint, not key, and optional fields are written even when null, so
			// the payload holds an entry for every field's hint.
			resMap.put(field.hint, value);
		}
		// These entries are added after the fields, so they overwrite any field whose hint is
		// shipping_type or is_resell. The flag is sent as 1 or 0.
		resMap.put("shipping_type", shippingType);
		resMap.put("is_resell", isResell? 1 : 0);
		return resMap;
	}
	
	/**
	 * Accepts the flag as an Integer or a numeric String: 1 or "1" gives true. The values 2 and
	 * "0", a non-numeric string (its NumberFormatException is printed), any other type, a missing
	 * key and a null map all give false.
	 */
	public static boolean isResell(Map<String, Object> addrMap) {
		if (addrMap != null) {
			Object value = addrMap.get("is_resell");
			if (value instanceof Integer) {
				return (Integer)value == 1;
			} else if (value instanceof String) {
				try {
					return Integer.valueOf((String)value) == 1;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}
}
