/*
 * Checks whether a UserAnswer holds an inner answer that reports itself answered; a null answer or
 * a null inner answer gives false.
 */
package unnamed;

import com.vallenix.tutor.live.data.question.UserAnswer;

public final class UserAnswerUtils {
    private static boolean hasAnswer(UserAnswer answer) {
        return answer != null && answer.getAnswer() != null;
    }

    public static boolean isAnswered(UserAnswer answer) {
        return hasAnswer(answer) && answer.getAnswer().isAnswered();
    }
}
