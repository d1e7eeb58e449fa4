package com.evvavo.sdk.android.datasource.user;

import com.evvavo.sdk.android.AdsLogger;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds optional user data. Every field may be unset, and the interest set belongs to this object:
 * it is filled by copying and only handed out read-only.
 */
public class UserData {
	private Integer age;
	private Gender gender;
	private Date birthday;
	private Set<String> interests = new HashSet<String>();

	public enum Gender {
		MALE,
		FEMALE,
		OTHER
	}

    /**
     * Returns true if the date is before now
     */
    private static boolean isBirthdayCorrect(Date birthday){
        // A null date counts as incorrect. A date equal to the current instant is also rejected,
        // because before() is strict.
        if(birthday != null){
            Date now = new Date();
            if(birthday.before(now)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if age >= 0 and age <= 99
     */
    private static boolean isAgeCorrrect(Integer age){
        // Both bounds are inclusive, so 0 and 99 pass and 100 fails.
        if(age != null){
            if(age >=0 && age <= 99){
                return true;
            }
        }
        return false;
    }

	/**
	 * Convert birthday to age
	 */
	private static Integer convertBirthdayToAge(Date birthday) {
		Calendar dob = new GregorianCalendar();
		dob.setTime(birthday);

		Calendar today = new GregorianCalendar();
		// Starts from the plain year difference and subtracts one if this year's birthday has not
		// come yet. Born 15 June 1990 and checked on 10 June 2024: 2024 - 1990 = 34, minus one
		// gives 33.
		int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
		if (dob.get(Calendar.MONTH) > today.get(Calendar.MONTH)
		|| dob.get(Calendar.MONTH) == today.get(Calendar.MONTH)
		&& dob.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		
		return age;
	}

	
	/**
	 * @return the age
	 */
	public Integer getAge() {
		return age;
	}

	/**
	 * @param age the age to set; if age is null, below 0 or above 99, age is set to null
	 */
	public void setAge(Integer age) {
		// Cleared first so that a rejected value leaves no age rather than the previous one.
		this.age = null;
		if(isAgeCorrrect(age)){
            this.age = age;
        }else{
            AdsLogger.Log(String.format("Entered the wrong age=[%s]. The age must be between 0 and 99, and birthday should be before now.", age));
        }
	}

	/**
	 * @return the gender
	 */
	public Gender getGender() {
		return gender;
	}

	/**
	 * @param gender the gender to set
	 */
	public void setGender(Gender gender) {
		this.gender = gender;
	}

	/**
	 * @return a copy of the birthday
	 */
	public Date getBirthday() {
		if (birthday != null){
			return new Date(birthday.getTime());
		}else{
			return null;
		}
	}

	/**
	 * @param bithday the birthday to set; if it is null or not before now, birthday and age are set to null
	 */
	public void setBirthday(Date bithday) {
		// Both fields are cleared up front, so an invalid date also wipes any earlier birthday and
		// its derived age.
		this.age = null;
        this.birthday = null;

        if(isBirthdayCorrect(bithday)){
            // Stored as a copy, so later changes to the caller's Date do not alter it.
            this.birthday = new Date(bithday.getTime());
			// Age goes through setAge's range check, so a birthday giving an age above 99 keeps
			// the birthday but leaves age null.
			setAge(convertBirthdayToAge(this.birthday));
        }else{
            AdsLogger.Log(String.format("Entered the wrong birthday=[%s]. The birthday should be before now.", bithday));
        }
	}

	/**
	 * @return unmodifiable interests set
	 */
	public Set<String> getInterests() {
		return Collections.unmodifiableSet(interests);
	}

	/**
	 * Replaces the interests of UserData
	 * @param interests interests to set
	 */
	public void setInterests(Collection<String> interests) {
		// Replaces rather than merges. A null collection just empties the set.
		this.interests.clear();
		if(interests != null){
			this.interests.addAll(interests);
		}
	}
	
	/**
	 * @return true if data has age
	 */
	public boolean hasAge(){
		return age != null;
	}

	/**
	 * @return true if data has birthday
	 */
	public boolean hasBirthday(){
		return birthday != null;
	}
	
	/**
	 * @return true if data has gender
	 */
	public boolean hasGender(){
		return gender != null;
	}

	/**
	 * @return true if data has interests and interests are not empty 
	 */
	public boolean hasInterests(){
		return !interests.isEmpty();
	}

	/**
	 * @return true if neither age nor gender is set and there are no interests
	 */
	public boolean isEmpty(){
		// Birthday is not part of this check.
		return (age == null) && (gender == null) && (interests.isEmpty());
	}
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder("UserData{");
		builder.append("age=").append(age);
		builder.append(", birthday=").append(birthday);
		builder.append(", gender=").append(gender);
		builder.append(", interests=").append(interests);
		builder.append('}');
		return builder.toString();
	}
	
}
