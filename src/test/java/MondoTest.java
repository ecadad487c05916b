/*
 * Checks Mondo's conversion between Arabic decimal strings and D'ni strings in both directions,
 * for whole, fractional and negative values, and runs one value through a chain of arithmetic
 * calls that each change it in place.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
* Mondo, the calculator's arithmetic on numbers as strings, and its base-25 D'ni numerals.
*/
class MondoTest
{
	@Test
	void arabicToDniWholeFractionAndNegative()
	{
		// A worked base-25 case: 1×625 + 3×25 + 0 = 700.
		assertEquals("130", new Mondo("700", true).toDni(10));
		assertEquals("1.100", new Mondo("1.04", true).toDni(4));
		assertEquals(".@@@@", new Mondo("0.5", true).toDni(4));
		assertEquals("-}", new Mondo("-24", true).toDni(10));
	}

	@Test
	void dniToArabicWholeFractionAndNegative()
	{
		assertEquals("700", new Mondo("130", false).toString());
		assertEquals("1.04", new Mondo("1.1", false).toString());
		assertEquals("0.48", new Mondo("0.@", false).toString());
		assertEquals("-24", new Mondo("-}", false).toString());
	}

	@Test
	void arithmeticCarriesBorrowsAndKeepsTheSign()
	{
		Mondo number = new Mondo("2.5", true);
		number.add(new Mondo("0.75", true));
		assertEquals("3.25", number.toString());
		number.subtract(new Mondo("5", true));
		assertEquals("-1.75", number.toString());
		number.multiply(new Mondo("-2", true));
		// -1.75 × -2 gives a positive result, and the product keeps the two fractional digits of
		// -1.75 rather than trimming to 3.5.
		assertEquals("3.50", number.toString());
		number.divide("7", 5);
		assertEquals("0.5", number.toString());
		number.raiseToPower(3);
		assertEquals("0.125", number.toString());
		number.divide("-0.25", 5);
		assertEquals("-0.5", number.toString());
	}
}
