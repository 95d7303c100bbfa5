package gr.elrerix.gaia.scripting;

/**
 * The interface places no range on day, month or year. DatePrimitives passes in script numbers
 * truncated to int.
 */
public interface AsDate {

    /**
     * Get component's date day
     */
    public abstract int getDay() ;

    /**
	 * Set component day
	 * @param day
	 */
    public abstract void setDay(int day) ;

    /**
	 * Get component date month
	 */
    public abstract int getMonth() ;

    /**
	 * Set component month
	 * @param month
	 */
    public abstract void setMonth(int month) ;

    /**
	 * Get component date year
	 */
    public abstract int getYear() ;

    /**
	 * Set component year
	 * @param year
	 */
    public abstract void setYear(int year) ;
}
