// This is a handy object to allow me to perform
// calculations on very large numbers when
// doing script base conversions (i.e., 25^6.)

public class Mondo {
  /**
   * The position of each of these 25 characters is the base-25 digit value it writes, 0 through
   * 24; toDni looks a character up by value with charAt, and toArabWhole and toArabDecimal turn a
   * character back into its value with indexOf.
   */
  private final String DNI_NUMBERS = "0123456789)!@#$%^&*([]\\{}";
  /**
   * The value in decimal, kept as a string that may hold a leading '-' and one '.'; every public
   * operation replaces it with the result of the matching private string method.
   */
  private String number;

  public Mondo() {
    number = "0";
  }

  /**
   * When arabic is true, x is stored as given with no check; otherwise x is read as a base-25
   * numeral in DNI_NUMBERS characters and converted to decimal first.
   */
  public Mondo(String x, boolean arabic) {
    if (arabic) {
      number = x;
    } else {
      number = toArab(x);
    }
  }

  /**
   * places caps the total count of numeral digits, whole and fractional together; see the cutoff
   * and the fraction loop below.
   */
  public String toDni(int places) {
    return toDni(number, places);
  }

  private String toDni(String x, int places) {
    if (x.charAt(0) == '-') {
      // A negative value converts its magnitude and puts the '-' back in front, so the loops below
      // only ever see non-negative input.
      return ('-' + toDni(x.substring(1), places));
    }
    String theNumber = "";

// Convert arabic to dni numerals
// Whole number first

    int i = 0;
    try {
      // compare() returns -1 when the left side is larger, so this keeps going while x >= 25^i.
      // For x = 700 it stops at i = 3, and i becomes 2. For x below 1, i becomes -1, no whole
      // digit is written, and a fraction starts with ".".
      while (compare(x, pow("25", i)) < 1) {
        i++;
      }
      i--;

      String power = "";
      String digit = "";
      // remainder drops each place's share as its digit is written, so the next, lower place
      // divides only what is left.
      String remainder = x;
      for (int place = i; place >= 0; place--) {
        power = pow("25", place);
        digit = divideWhole(remainder, power);
        // The quotient is always 0..24 because the remainder stays below 25^(place+1). For 700 the
        // digits come out 1, 3, 0, since 625 + 3*25 + 0 = 700.
        theNumber = (theNumber + DNI_NUMBERS.charAt(Integer.parseInt(digit)));
        remainder = subtract(remainder, multiply(digit, power));
      }

      // From here x holds only the part below 1, which is all that the fraction loop still has to
      // express.
      x = remainder;
      unzero(x, false);
      theNumber = unzero(theNumber, false);

      // Zero writes no whole digit in the loop above, so its numeral is the zero digit itself.
      if (compare(x, "0") == 0) {
        return theNumber.equals("") ? "0" : theNumber;
      }

// Convert the decimal part

      if (theNumber.length() >= places) {
        return theNumber;
      }
      theNumber = (theNumber + ".");
      i = 1;
      // Each pass takes one fractional digit of weight 0.04^i, which is 25^-i. For 0.5: 0.5 / 0.04
      // gives digit 12 and leaves 0.02; then 0.02 / 0.0016 gives 12 again and leaves 0.0008. The
      // pass runs at least once, and the -1 in the test leaves the '.' out of the count, so "13."
      // with places 5 gets three fractional digits.
      do {
        power = pow("0.04", i);
        digit = divideWhole(x, power);
        theNumber = (theNumber + DNI_NUMBERS.charAt(Integer.parseInt(digit)));
        x = subtract(x, multiply(digit, power));
        i++;
      } while ((theNumber.length( ) - 1) < places);

      return theNumber;
    } catch (Exception e) {
      // Any failure in the arithmetic is reported, and whatever digits were built so far are
      // returned.
      DniTranslator.showError("CONVERSION ERROR", e);
      return theNumber;
    }
  }

  /**
   * Returns -1 when left is larger, 1 when right is larger and 0 when equal, the reverse of the
   * usual sign order. Both sides are normalised by unzero first, so leading zeros can't make a
   * shorter number look longer.
   */
  private int compare(String left, String right) {
    String lno = unzero(left, false);
    String rno = unzero(right, false);
    if (lno.charAt(0) == '-' && rno.charAt(0) != '-') {
      return 1;
    }
    if (lno.charAt(0) != '-' && rno.charAt(0) == '-') {
      return -1;
    }

    if (lno.charAt(0) == '-' && rno.charAt(0) == '-') {
      // With both negative, the magnitudes are compared and the answer is flipped: -5 against -3
      // compares 5 with 3, gets -1 and returns 1.
      return -compare(lno.substring(1), rno.substring(1));
    }

    // unzero has already removed a fraction made only of zeros, so if the whole parts tie, the
    // side with the point is larger: 3 against 3.5 returns 1.
    if (lno.indexOf('.') == -1 && rno.indexOf('.') != -1) {
      int wholeCompare = compare(lno, wholePart(rno));
      if (wholeCompare == 0) {
        return 1;
      }
      else {
        return wholeCompare;
      }
    }

    if (rno.indexOf('.') == -1 && lno.indexOf('.') != -1) {
      int wholeCompare = compare(wholePart(lno), rno);
      if (wholeCompare == 0) {
        return -1;
      }
      else {
        return wholeCompare;
      }
    }

    // Without points the longer string is the larger number; at equal length the first differing
    // digit from the left decides.
    if (lno.indexOf('.') == -1 && rno.indexOf('.') == -1) {
      if (lno.length() > rno.length()) {
        return -1;
      }
      if (lno.length() < rno.length()) {
        return 1;
      }
      for (int i = 0; i < lno.length(); i++) {
        if (Integer.parseInt(lno.charAt(i)+"") > Integer.parseInt(rno.charAt(i)+"")) {
          return -1;
        }
        if (Integer.parseInt(lno.charAt(i)+"") < Integer.parseInt(rno.charAt(i)+"")) {
          return 1;
        }
      }
      return 0;
    }

    // Whole parts are padded on the left and fractions on the right to the same widths, so the
    // digits line up by place. For 2.5 against 2.45, the fractions become "50" and "45" and the
    // result is -1.
    String lw = wholePart(lno);
    String rw = wholePart(rno);
    String ld = deciPart(lno);
    String rd = deciPart(rno);

    int w = Math.abs(rw.length() - lw.length());
    if (lw.length() < rw.length()) {
      for (int i = 0; i < w; i++) {
        lw = '0' + lw;
      }
    }
    if (lw.length() > rw.length()) {
      for (int i = 0; i < w; i++) {
        rw = '0' + rw;
      }
    }

    int w2 = Math.abs(rd.length() - ld.length());
    if (ld.length() < rd.length()) {
      for (int i = 0; i < w2; i++) {
        ld = ld + '0';
      }
    }
    if (ld.length() > rd.length()) {
      for (int i = 0; i < w2; i++) {
        rd = rd + '0';
      }
    }

    for (int i = 0; i < lw.length(); i++) {
      if (Integer.parseInt(lw.charAt(i)+"") > Integer.parseInt(rw.charAt(i)+"")) {
        return -1;
      }
      if (Integer.parseInt(lw.charAt(i)+"") < Integer.parseInt(rw.charAt(i)+"")) {
        return 1;
      }
    }

    for (int i = 0; i < ld.length(); i++) {
      if (Integer.parseInt(ld.charAt(i)+"") > Integer.parseInt(rd.charAt(i)+"")) {
        return -1;
      }
      if (Integer.parseInt(ld.charAt(i)+"") < Integer.parseInt(rd.charAt(i)+"")) {
        return 1;
      }
    }
    return 0;
  }

  /**
   * Whole digits go through toArabWhole and fractional digits through toArabDecimal, and the two
   * are joined with '.'; on any failure the error is reported and "0" is returned.
   */
  private String toArab(String x) {
    try {
      if (deciPart(x) == "0") {
        return unzero(toArabWhole(x), false);
      }
      else {
        return unzero(toArabWhole(wholePart(x)) + '.' + toArabDecimal( deciPart(x)), false);
      }
    } catch (Exception e) {
      DniTranslator.showError("CONVERSION ERROR", e);
      return "0";
    }
  }

  /**
   * Each digit's value is multiplied by 25 raised to its place counted from the right and summed:
   * "130" gives 1*625 + 3*25 + 0 = 700.
   */
  private String toArabWhole(String x) {
    if (x.charAt(0) == '-') {
      return ('-' + toArabWhole(x.substring(1)));
    }
    String sum = "0";
    for (int i = 0; i < x.length(); i++ ) {
      sum = add(sum, multiply(String.valueOf(DNI_NUMBERS.indexOf(x.charAt(i))), pow("25", (x.length() - i - 1 ))));
    }
    return sum;
  }

  /**
   * The digit at index i weighs 0.04^(i+1); a single digit of value 12 sums to "0.48", and only
   * "48" is returned so the caller can put it after its own point.
   */
  private String toArabDecimal(String x) {
    String sum = "0";
    for (int i = 0; i < x.length( ); i++ ) {
      sum = add(sum, multiply(String.valueOf(DNI_NUMBERS.indexOf(x.charAt(i))), pow("0.04", i + 1)));
    }
// Drop the leading "0." so only the decimal digits remain
    if (sum.length() > 2) {
      return sum.substring(2);
    }
    else {
      return sum;
    }
  }

  /**
   * Repeated multiplication; a z of 0 or below leaves the value at "1".
   */
  public void raiseToPower(int z) {
    number = pow(number, z);
  }

  /**
   * Starts from "1" and multiplies by x y times, so any y of 0 or below returns "1".
   */
  private String pow(String x, int y) {
    String c = "1";
    for (int i = 0; i < y; i++) {
      c = multiply(c, x);
    }
    return c;
  }

  public String toString() {
    return number;
  }

  public void divide(String xV) {
    // Without a count, the quotient is carried to 200 digits in total.
    number = divide(number, xV, 200);
  }

  public void divide(String xV, int places) {
    number = divide(number, xV, places);
  }

  /**
   * Counts how many times rV can be taken from lV before the remainder turns negative, which is
   * the whole quotient for non-negative inputs: 700 over 625 gives 1. The loop runs once per unit
   * of the quotient and needs a positive rV, since with zero the remainder never goes negative.
   */
  private String divideWhole(String lV, String rV) {
    String answer = "0";
    String remain = "";
    remain = subtract(lV, rV);
    while (!(remain.charAt(0) == '-')) {
      answer = add(answer, "1");
      remain = subtract(remain, rV);
    }
    return unzero(answer, false);
  }

  private String divide(String lV, String rV, int places) {
    // The signs are stripped and a single '-' is put back only when they differ, so the long
    // division below works on magnitudes.
    if (lV.charAt(0) == '-' && rV.charAt(0) != '-') {
      return ('-' + divide(lV.substring(1), rV, places));
    }
    if (lV.charAt(0) != '-' && rV.charAt(0) == '-') {
      return ('-' + divide(lV, rV.substring(1), places));
    }
    if (lV.charAt(0) == '-' && rV.charAt(0) == '-') {
      return divide(lV.substring(1), rV.substring(1), places);
    }

    String answer = divideWhole(lV, rV);
    String remain = subtract(lV, multiply(answer, rV));
    // places counts the whole digits too, so only places minus wholeDigits fractional digits are
    // produced.
    int wholeDigits = answer.length();
    answer = (answer + '.');
    // One long-division step per pass: the remainder is scaled by ten and divideWhole yields the
    // next digit. For 7 / 2 with places 3 this builds "3.50", which unzero turns into "3.5".
    for (int i = 0; i < places - wholeDigits; i++) {
      remain = multiply(remain, "10");
      String digit = divideWhole(remain, rV);
      answer = (answer + digit);
      remain = subtract(remain, multiply(digit, rV));
    }

// some unzeroing might not be bad right here.
    answer = unzero(answer, false);

    return answer;
  }

  public void multiply(String xV) {
    number = multiply(number, xV);
  }

  public void multiply(Mondo xV) {
    number = multiply(number, xV.number);
  }

// The following function uses the "long
// multiplication" method.

  private String multiply(String lV, String rV) {
    // Two negatives give a positive product; one negative puts a single '-' in front of the
    // product of the magnitudes.
    if (lV.charAt(0) == '-' && rV.charAt(0) == '-') {
      return multiply(lV.substring(1), rV.substring(1));
    }
    if (lV.charAt(0) == '-' || rV.charAt(0) == '-') {
      if (lV.charAt(0) == '-') {
        return ('-' + multiply(lV.substring(1), rV));
      }
      else {
        return ('-' + multiply(lV, rV.substring(1)));
      }
    }

    // For each digit of rV from the right, lV is added that many times, then shifted by appending
    // one zero per place: 12 times 34 sums 48 and 360 to give 408.
    if (lV.indexOf('.') == -1 && rV.indexOf('.') == -1) {
      String answer = "0";
      for (int i = 0; i < rV.length( ); i++) {
        String current = "0";
        for (int j = 0; j < Integer.parseInt(rV.charAt(rV.length() - i - 1)+""); j++) {
          current = add(current, lV);
        }
        for (int j = 0; j < i; j++) {
          current = current + "0";
        }
        answer = add(answer, current);
      }
      return answer;
    }
    else {
      // The points are removed, the digits are multiplied as whole numbers, and the point is put
      // back shift places from the right, shift being the sum of both fraction lengths.
      String product = "";
      String lDigits = lV;
      String rDigits = rV;
      int shift = 0;
      if (lV.indexOf('.') != -1) {
        shift = lV.length() - lV.indexOf('.') - 1;
        lDigits = wholePart(lV) + deciPart(lV);
      }
      if (rV.indexOf('.') != -1) {
        shift = shift + rV.length() - rV.indexOf('.' ) - 1;
        rDigits = wholePart(rV) + deciPart(rV);
      }
      product = multiply(lDigits, rDigits);
      if (product.length() - shift == 0) {
        product = '0' + product;
      }

      // Zeros are put on the left until a digit stands before the point: 0.04 times 0.04
      // multiplies to "16" with shift 4, which is padded to "00016" and gives "0.0016".
      if (product.length() - shift < 0) {
        int shortBy = shift - product.length();
        for (int q = 0; q <= shortBy; q++) {
          product = '0' + product;
        }
      }

      // The product is not unzeroed, so trailing zeros stay: 0.5 times 2 gives "1.0".
      product = product.substring(0,product.length()-shift) + '.' + product.substring(product.length()-shift);
      return product;
    }
  }

  public void add(String xV) {
    number = add(number, xV);
  }

  public void add(Mondo xV) {
    number = add(number, xV.number);
  }

  private String add(String lV, String rV) {
    String answer = "";
    lV = unzero(lV, false);
    rV = unzero(rV, false);

    // A negative operand turns the sum into a subtraction of magnitudes; only two negatives stay
    // in add, with the '-' put in front.
    if (lV.charAt(0) == '-' && rV.charAt(0) == '-') {
      return ('-' + add(lV.substring(1), rV.substring(1)));
    }
    else {
      if (lV.charAt(0) == '-') {
        answer = subtract(rV, lV.substring(1));
        return answer;
      }
      else if (rV.charAt(0) == '-') {
        answer = subtract(lV, rV.substring(1));
        return answer;
      }
    }

// if one of the numbers has a fractional part and the
// other doesn't
    if (lV.indexOf('.') == -1 && rV.indexOf('.') != -1) {
      // Only one side has a fraction, so the whole parts are summed and that fraction is appended
      // unchanged.
      return add(lV, wholePart(rV)) + rV.substring(rV.indexOf('.'));
    }
    if (rV.indexOf('.') == -1 && lV.indexOf('.') != -1 ) {
      return add(rV, wholePart(lV)) + lV.substring(lV.indexOf('.'));
    }

    if (lV.indexOf('.') != -1 && rV.indexOf('.') != -1 ) {
// resolve this by adjusting one of the decimal parts to match
// the other number's decimal length, then adding (flipping to
// whole business), and re-adding any carried overflow.
      String lDec = deciPart(lV);
      String rDec = deciPart(rV);
      String newWhole = add(wholePart(lV), wholePart(rV));
      int w = Math.abs(rDec.length() - lDec.length());
      if (lDec.length() < rDec.length()) {
        for (int i = 0; i < w; i++) {
          lDec = lDec + '0';
        }
      }
      if (lDec.length() > rDec.length()) {
        for (int i = 0; i < w; i++) {
          rDec = rDec + '0';
        }
      }
      int width = lDec.length();
      String newDeci = add(lDec, rDec);
      // add() drops leading zeros, so they are put back to keep the fraction's place (05 + 03 is 08).
      while (newDeci.length() < width) {
        newDeci = '0' + newDeci;
      }
      // The fraction sum grew past its width, so its first digit is the carry: .7 + .5 gives "12"
      // at width 1, which adds 1 to the whole part and keeps ".2".
      if (newDeci.length() > width) {
        return unzero(add(newWhole, "1") + '.' + newDeci.substring(1), false);
      }
      else {
        return unzero(newWhole + '.' + newDeci, false);
      }
    }

// else, we're just adding two whole numbers.
    answer = "";
    // Both are padded with leading zeros to one length so that each column pairs digits of the
    // same place.
    int w = Math.abs(lV.length() - rV.length());
    if (lV.length() < rV.length()) {
      for (int i = 0; i < w; i++) {
        lV = '0' + lV;
      }
    }
    if (lV.length() > rV.length()) {
      for (int i = 0; i < w; i++) {
        rV = '0' + rV;
      }
    }
    // Adds column by column from the right, with the carry.
    int carry = 0;
    for (int i = lV.length( ); i > 0; i-- ) {
      answer = (((Integer.parseInt(lV.charAt(i - 1)+"") + Integer.parseInt(rV.charAt(i - 1)+"") + carry) % 10) + answer);
      if (Integer.parseInt(lV.charAt(i - 1)+"") + Integer.parseInt(rV.charAt(i - 1)+"") + carry >= 10) {
        carry = 1;
      }
      else {
        carry = 0;
      }
    }
    if (carry == 1) {
      answer = ("1" + answer);
    }
    return answer;
  }

  public void subtract(String xV) {
    number = subtract(number, xV);
  }

  public void subtract(Mondo xV) {
    number = subtract(number, xV.number);
  }

  private String subtract(String lV, String rV) {
    if (lV.charAt(0) == '-' && rV.charAt(0) == '-') {
      // (-a) - (-b) is computed as b - a.
      return subtract(rV.substring(1), lV.substring(1));
    }
    else {
      if (lV.charAt(0) == '-') {
        return ('-' + add(lV.substring(1), rV));
      }
      if (rV.charAt(0) == '-') {
        return add(lV, rV.substring(1));
      }
    }

    // Past this point lV is strictly larger than rV, so a result written digit by digit never
    // needs a sign.
    if (compare(lV, rV) == 0) {
      return "0";
    }
    else if (compare(lV, rV) == 1) {
      return unzero('-' + subtract(rV, lV), false);
    }

    if (lV.indexOf('.') != -1 && rV.indexOf('.') == -1) {
      // Here only lV has a fraction; because lV > rV, subtracting the whole parts and keeping lV's
      // fraction is exact.
      return subtract(wholePart(lV), rV) + lV.substring(lV.indexOf('.'));
    }

    // Leading zeros are left in the result: 100 - 99 comes back as "001". The add and compare
    // methods unzero what they receive.
    if (lV.indexOf('.') == -1 && rV.indexOf('.') == -1) {
      String answer = "";
      int w = Math.abs(rV.length() - lV.length());
      if (lV.length() < rV.length()) {
        for (int i = 0; i < w; i++) {
          lV = '0' + lV;
        }
      }
      if (lV.length() > rV.length()) {
        for (int i = 0; i < w; i++) {
          rV = '0' + rV;
        }
      }

      // The borrow is carried into the next column to the left.
      int borrow = 0;
      for (int i = lV.length(); i > 0; i--) {
        if (Integer.parseInt(lV.charAt(i - 1)+"") - borrow < Integer.parseInt(rV.charAt(i - 1)+"")) {
          answer = (Integer.parseInt(lV.charAt(i - 1)+"") + 10 - borrow - Integer.parseInt(rV.charAt(i - 1)+"")) + answer;
          borrow = 1;
        }
        else {
          answer = (Integer.parseInt(lV.charAt(i - 1)+"") - borrow - Integer.parseInt(rV.charAt(i - 1)+"")) + answer;
          borrow = 0;
        }
      }
      return answer;
    }
    else {
      String wholeDiff = "";
      String lDec = "";
      String rDec = "";
      String lWhole;
      String rWhole;

      // A trailing '.' makes deciPart return "" instead of "0", so a whole lV contributes no
      // fractional digits before the padding.
      if (lV.indexOf('.') == -1) {
        lV = lV + '.';
      }
      lWhole = wholePart(lV);
      rWhole = wholePart(rV);

      lDec = deciPart(lV);
      rDec = deciPart(rV);
      int w = Math.abs(rWhole.length() - lWhole.length());
      if (lWhole.length() < rWhole.length()) {
        for (int i = 0; i < w; i++) {
          lWhole = '0' + lWhole;
        }
      }
      if (lWhole.length() > rWhole.length()) {
        for (int i = 0; i < w; i++) {
          rWhole = '0' + rWhole;
        }
      }
      int w2 = Math.abs(rDec.length() - lDec.length());
      if (lDec.length() < rDec.length()) {
        for (int i = 0; i < w2; i++) {
          lDec = lDec + '0';
        }
      }
      if (lDec.length() > rDec.length()) {
        for (int i = 0; i < w2; i++) {
          rDec = rDec + '0';
        }
      }
      wholeDiff = subtract(lWhole, rWhole);
      // If lV's fraction is smaller, one is borrowed from the whole difference and '1' is put
      // before lDec, and that '1' is dropped from the result: 3.2 - 1.5 gives 2 - 1 = 1 and "12" -
      // "5" = "07", which becomes "7", for 1.7.
      if (compare(lDec, rDec) == 0) {
        return unzero(wholeDiff, false);
      }
      else if (compare(lDec, rDec) == -1) {
        return unzero(wholeDiff + '.' + subtract(lDec, rDec), false);
      }
      else {
        return unzero(subtract(wholeDiff, "1") + '.' + subtract('1' + lDec, rDec).substring(1), false);
      }
    }
  }

  /**
   * With no '.', the whole string is the whole part.
   */
  private String wholePart(String x) {
    if (x.indexOf('.') == -1) {
      return x;
    }
    return x.substring(0, x.indexOf('.'));
  }

  /**
   * Returns "0" when there is no point, but "" when the point is the last character.
   */
  private String deciPart(String x) {
    if (x.indexOf('.') == -1) {
      return "0";
    }
    return x.substring(x.indexOf('.') + 1);
  }

  /**
   * Removes leading zeros, though one is kept before '.', and turns "-0..." into "-..."; unless
   * forDisplay is set, it also drops trailing fractional zeros and a trailing point, so "007.500"
   * becomes "7.5".
   */
  public static String unzero(String x, boolean forDisplay) {
    if (x.equals("-0")) {
      return "0";
    }
    if (x.equals("0")) {
      return "0";
    }

    int length = x.length( );
    // Stopping at length 1 keeps substring(0, 2) from running on a one-character string.
    for (int i = 0; i < length && !(x.length( ) == 1); i++) {
// It'll go through at most this many times.
      if (x.substring(0, 1).equals("0") && !(x.substring(0, 2).equals("0."))) {
        x = x.substring(1);
      }
      if (x.length() > 2 && x.substring(0, 2 ).equals("-0" ) &&
          !(x.substring(0, 3).equals("-0."))) {
        x = '-' + x.substring(2);
      }
      if (x.indexOf('.') != -1 && x.charAt(x.length( ) - 1) == '0' && !(forDisplay)) {
        x = x.substring(0, x.length() - 1);
      }
    }
    // A point left with no digits after it is removed, so "5." becomes "5".
    if (x.length() > 0 && x.charAt(x.length() - 1) == '.' && !(forDisplay)) {
      x = x.substring(0, x.length() - 1);
    }
    return x;
  }
}
